package com.ixlerel.zzsyj.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/** 横向滚动时带动表头（titleView 所在的 titleScrollView）滚到同一位置 */
public class SyncHoriScrollView extends HorizontalScrollView {
	private HorizontalScrollView mTitleScrollView;

	public SyncHoriScrollView(Context context) {
		super(context);
	}

	public SyncHoriScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollView(View titleView, HorizontalScrollView titleScrollView) {
		mTitleScrollView = titleScrollView;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mTitleScrollView != null) {
			mTitleScrollView.scrollTo(l, mTitleScrollView.getScrollY());
		}
	}
}
