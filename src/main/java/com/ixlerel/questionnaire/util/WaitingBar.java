package com.ixlerel.questionnaire.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的等待动画
 */
public class WaitingBar extends ProgressBar {

	public WaitingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
