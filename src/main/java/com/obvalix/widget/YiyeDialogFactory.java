/*
 * Builds dialogs from fixed layouts. Each method returns null for a null context; otherwise it
 * creates a YiyeBaseDialog, fills the title, message and button text through the inflated view,
 * and returns the dialog without showing it. The success and failure tips use 60 percent of the
 * screen width, and the button forms default to 90 or 70 percent. The progress and titled tip
 * forms use the screen width minus 20. Button handlers dismiss the dialog before calling the
 * caller's listener, which may be null.
 */
package com.obvalix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartevex.obvalix.R;

/**
 * 实现对话框工厂，利用方法封装对话框样式和对应事件
 * 
 */
public class YiyeDialogFactory {

	/**
	 * 可自定义标题和Context的 Dialog
	 */
	public Dialog CreateProgressDialog(String title, String msg,
			Context c) {
		Dialog m_Dialog = null;

		// A null context returns null instead of throwing, so callers must check the result before
		// calling show.
		if (c == null) {
			return null;
		}

		m_Dialog = new YiyeBaseDialog(c, R.layout.dialog_progress_style_ex,
				R.style.dialog2);

		// The entry view is inflated in the constructor, so its text views can be filled before
		// show.
		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();

		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);

		return m_Dialog;

	}

	/**
	 * 仅可自定义Context的 Tip Dialog
	 */
	public Dialog CreateSuccessDialog( String msg,
			Context c) {
		Dialog m_Dialog = null;

		if (c == null) {
			return null;
		}

		// 60 is a width percentage, so this tip takes 60 percent of the screen width.
		m_Dialog = new YiyeBaseDialog(c, R.layout.dialog_successtip_style_ex,
				R.style.dialog2, 60);
		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);

		return m_Dialog;

	}

	/**
	 * 仅可自定义Context的 Tip Dialog
	 */
	public Dialog CreateFailureDialog( String msg,
			Context c) {
		Dialog m_Dialog = null;

		if (c == null) {
			return null;
		}

		m_Dialog = new YiyeBaseDialog(c, R.layout.dialog_failuretip_style_ex,
				R.style.dialog2, 60);
		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);

		return m_Dialog;

	}

	public Dialog CreateTitleFailureDialog(String title, String msg,
			Context c) {
		Dialog m_Dialog = null;

		if (c == null) {
			return null;
		}

		// No width percentage is passed, so this dialog gets the screen width minus 20.
		m_Dialog = new YiyeBaseDialog(c,
				R.layout.dialog_titlefailuretip_style_ex, R.style.dialog2);

		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		return m_Dialog;

	}

	public YiyeBaseDialog CreateTitleSuccessDialog(String title, String msg,
			Context c) {
		YiyeBaseDialog m_Dialog = null;

		if (c == null) {
			return null;
		}

		m_Dialog = new YiyeBaseDialog(c,
				R.layout.dialog_titlesuccesstip_style_ex,
				R.style.dialog2);

		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		return m_Dialog;

	}

	// 可自定义两个按钮事件和三行内容
	public YiyeBaseDialog CreateTitleTwoButtonDialog(String title,
			String msg, String btnRight, String btnLeft,
			View.OnClickListener ckbtnRight, View.OnClickListener ckbtnLeft,Context c) {
		
		// Sets the width to 90 percent of the screen.
		return CreateTitleTwoButtonDialog(title,
				msg, btnRight, btnLeft,
				ckbtnRight, ckbtnLeft,c, 90);
	}
	
	public YiyeBaseDialog CreateTitleTwoButtonDialog(String title,
			String msg, String btnRight, String btnLeft,
			final View.OnClickListener ckbtnRight, final View.OnClickListener ckbtnLeft,Context c,
			int width) {
		YiyeBaseDialog m_Dialog = null;

		if (c == null) {
			return null;
		}

		m_Dialog = new YiyeBaseDialog(
				c,
				R.layout.dialog_titlesuccesstip_style_twobtn,
				R.style.dialog2, width);

		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);
		((TextView) view.findViewById(R.id.tv_title)).setText(title);

		((Button) view.findViewById(R.id.btn_right)).setText(btnRight);
		// A final copy so the anonymous listeners can dismiss this dialog.
		final YiyeBaseDialog dialog = m_Dialog;
		((Button) view.findViewById(R.id.btn_right))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissing first closes the dialog whether or not a listener was passed.
						// The clicked view is then handed on unchanged.
						dialog.dismiss();
						if(ckbtnRight != null){
							ckbtnRight.onClick(v);
						}

					}
				});

		((Button) view.findViewById(R.id.btn_left)).setText(btnLeft);
		((Button) view.findViewById(R.id.btn_left))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if(ckbtnLeft != null){
							ckbtnLeft.onClick(v);
						}

					}
				});
		return m_Dialog;
	}

	// 可自定义一个按钮事件和三行内容
	public YiyeBaseDialog CreateTitleOnewButtonDialog(String title,
			String msg, String btnCenter, View.OnClickListener ckbtnCenter, Context c) {
		
		// Passes on the call with a width of 70 percent.
		return CreateTitleOneButtonDialog(title,
				msg, btnCenter, ckbtnCenter ,c, 70);
	}

	public YiyeBaseDialog CreateTitleOneButtonDialog(String title,
			String msg, String btnCenter,final View.OnClickListener ckbtnCenter, Context c,
			int width) {
		YiyeBaseDialog m_Dialog = null;

		if (c == null) {
			return null;
		}

		m_Dialog = new YiyeBaseDialog(
				c,
				R.layout.dialog_titlesuccesstip_style_onebtn,
				R.style.dialog2, width);

		View view = ((YiyeBaseDialog) m_Dialog).getEntryView();
		((TextView) view.findViewById(R.id.tv_Context)).setText(msg);
		((TextView) view.findViewById(R.id.tv_title)).setText(title);
		((Button) view.findViewById(R.id.btn_center)).setText(btnCenter);
		
		
		final YiyeBaseDialog dialog = m_Dialog;
		view.findViewById(R.id.btn_center).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same order as the two-button form: close the dialog, then call the optional
				// listener.
				dialog.dismiss();
				if(ckbtnCenter != null){
					ckbtnCenter.onClick(v);
				}
			}
		});

		return m_Dialog;
	}

}
