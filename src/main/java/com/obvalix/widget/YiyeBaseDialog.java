/*
 * A dialog that inflates a given layout as its content when it is built. When first created, it
 * sets its window width either to a percentage of the screen width or to the screen width minus 20
 * pixels. The context must be an Activity, because onCreate casts it to reach the window manager.
 */
package com.obvalix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartevex.obvalix.R;

public class YiyeBaseDialog extends Dialog {

	/**
	 * -1 means no percentage was given; a value such as 60 means 60 percent of the screen width.
	 */
	private int mWidthPercen = -1;

	public YiyeBaseDialog(Context context, int ResId) {
		super(context, R.style.dialog2);
		c = context;
		// The layout is inflated right away so callers can fill its views through getEntryView
		// before the dialog is shown.
		EntryView = LayoutInflater.from(c).inflate(ResId, null);
	}

	/**
	 * 添向自定义Layout对话框Cons
	 * 
	 * @param context
	 *            ：Activity类
	 * @param ResId
	 *            ：要添向对话框的Layout
	 */
	public YiyeBaseDialog(Context context, int ResId, int Style) {

		super(context, Style);
		c = context;
		EntryView = LayoutInflater.from(c).inflate(ResId, null);
	}
	
	/**
	 * 添向自定义Layout对话框Cons
	 * 
	 * @param context ：Activity类
	 * @param ResId ：要添向对话框的Layout
	 * @param widthPercen 对话框的宽度占屏幕宽度的百分比,传入两位数就行比如说:50
	 */
	public YiyeBaseDialog(Context context, int ResId, int Style, int widthPercen) {

		super(context, Style);
		c = context;
		EntryView = LayoutInflater.from(c).inflate(ResId, null);
		mWidthPercen = widthPercen;
	}
	
	protected YiyeBaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(EntryView);

		/*
		 * 获得一个WindowManager
		 */
		WindowManager windowManager = ((Activity) c).getWindowManager();
		/*
		 * 获得当前屏幕 得到屏幕的宽和高
		 */
		Display display = windowManager.getDefaultDisplay();
		Window mWindow;
		WindowManager.LayoutParams lp;
		/*
		 * 获得Dialog的Window
		 */
		mWindow = getWindow();
		/*
		 * 获得当前Window的布局参数
		 */
		lp = mWindow.getAttributes();

		/*
		 * 未指定百分比时宽度为屏幕宽度减20，否则按百分比计算
		 */
		if (mWidthPercen == -1) {
			// On a 1080-pixel-wide screen with no percentage, this gives 1060; with 60 it gives
			// (int)(1080 * 0.6) = 648. Dividing by 100.0 keeps the fraction, whereas integer
			// division would give 0 for any value under 100.
			lp.width = display.getWidth() - 20;
		} else {
			Log.i("对话框的宽度", String.valueOf(display.getWidth()));
			Log.i("mWidthPercen的值", String.valueOf(mWidthPercen));
			Log.i("(mWidthPercen/100)的值", String.valueOf((mWidthPercen / 100.0)));
			Log.i("计算后对话框的宽度", String.valueOf(display.getWidth() * (mWidthPercen / 100.0)));
			lp.width = (int) (display.getWidth() * (mWidthPercen / 100.0));
			Log.i("取整后对话框的宽度", String.valueOf(lp.width));
		}

		// 对布局进行重新设置
		mWindow.setAttributes(lp);
	}

	private View EntryView;
	private Context c;

	public View getEntryView() {
		return EntryView;
	}

	public void setEntryView(View entryView) {
		EntryView = entryView;
		// Replaces the content right away, and onCreate later sets the same view if the dialog has
		// not been created yet.
		setContentView(EntryView);
	}

}
