/*
 * A Dialog that inflates a layout resource when it is built, sets that view as its content in
 * onCreate, and then sizes its window from the default display. With no width percentage the
 * window is the display width minus 20 pixels. With a percentage, the width is that share of the
 * display width and the height is fixed at 20% of the display height. onCreate casts the context
 * to Activity, so the dialog must be built with an Activity context.
 */
package com.ixlerel.zzsyj.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.gartevex.obvalix.R;

public class zzsyjCustomDialog extends Dialog {
	private View EntryView;
	private Context context;
	/**
	 * -1 means no percentage was given, and onCreate then takes the "display width minus 20"
	 * branch.
	 */
	private int mWidthPercen = -1;

	public zzsyjCustomDialog(Context context, int ResId) {
		super(context, R.style.dialog2);
		this.context = context;
		EntryView = LayoutInflater.from(this.context).inflate(ResId, null);
	}

	public zzsyjCustomDialog(Context context, int ResId,
			int Style) {
		super(context, Style);
		this.context = context;
		EntryView = LayoutInflater.from(this.context).inflate(ResId, null);
	}

	public zzsyjCustomDialog(Context context, int ResId,
			int Style, int widthPercen) {
		super(context, Style);
		this.context = context;
		EntryView = LayoutInflater.from(this.context).inflate(ResId, null);
		mWidthPercen = widthPercen;
	}

	protected zzsyjCustomDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(EntryView);
		
        //动态设置对话框的宽
		WindowManager windowManager = ((Activity) context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// On a display 1080 pixels wide, the default branch gives 1080 - 20 = 1060 and leaves the
		// height as the theme sets it.
		if(mWidthPercen==-1){
			lp.width = (int) (display.getWidth() - 20); // 设置宽度
		}else{
			Log.i("对话框的宽度", new StringBuilder(String.valueOf(display.getWidth())).toString());
			Log.i("mWidthPercen的值", new StringBuilder(String.valueOf(mWidthPercen)).toString());
			Log.i("(mWidthPercen/100)的值", new StringBuilder(String.valueOf(mWidthPercen/(double)100)).toString());
			Log.i("计算后对话框的宽度", new StringBuilder(String.valueOf((display.getWidth())*(mWidthPercen/(double)100))).toString());
			// Dividing by a double keeps the fraction: 80/100 as ints would be 0. With 80 on a
			// 1080-wide display this gives 864.0, which is cast to 864.
			lp.width = (int) ((display.getWidth())*(mWidthPercen/(double)100));
			// The height is set only in the percentage branch: on a display 1920 high, 1920 * 0.2
			// = 384.
			lp.height = (int) ((display.getHeight())*0.2);
			Log.i("取整后对话框的宽度", new StringBuilder(String.valueOf(lp.width)).toString());
		}
        
        // The changed attributes take effect only once they are written back to the window.
        this.getWindow().setAttributes(lp);
	}

	public View getEntryView() {
		return EntryView;
	}

	/**
	 * The new view becomes the content right away, and onCreate will also use it if it has not run
	 * yet.
	 */
	public void setEntryView(View entryView) {
		EntryView = entryView;
		setContentView(EntryView);
	}

}
