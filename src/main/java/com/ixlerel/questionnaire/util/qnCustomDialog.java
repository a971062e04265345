package com.ixlerel.questionnaire.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 以给定视图为内容的对话框
 */
public class qnCustomDialog extends Dialog {
	private View contentView;

	public qnCustomDialog(Context context, View contentView, int theme) {
		super(context, theme);
		this.contentView = contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
}
