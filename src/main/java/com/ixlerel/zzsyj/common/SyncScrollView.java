package com.ixlerel.zzsyj.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 纵向滚动时带动另一个 ScrollView 滚到同一位置（勾选列跟随表格） */
public class SyncScrollView extends ScrollView {
	private ScrollView mScrollView;

	public SyncScrollView(Context context) {
		super(context);
	}

	public SyncScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollView != null) {
			mScrollView.scrollTo(mScrollView.getScrollX(), t);
		}
	}
}
