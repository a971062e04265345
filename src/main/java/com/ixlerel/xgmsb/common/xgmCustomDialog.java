package com.ixlerel.xgmsb.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Dialog showing a view the caller has already inflated, about as wide as the display.
 */
public class xgmCustomDialog extends Dialog {
	private View EntryView;
	private Context context;

	public xgmCustomDialog(Context context, View entryView, int Style) {
		super(context, Style);
		this.context = context;
		EntryView = entryView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(EntryView);

		//动态设置对话框的宽
		WindowManager windowManager = ((Activity) context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() - 20); // 设置宽度
		this.getWindow().setAttributes(lp);
	}
}
