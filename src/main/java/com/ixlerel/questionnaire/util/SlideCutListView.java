package com.ixlerel.questionnaire.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可以左右滑动删除条目的ListView：横向拖过三分之一宽度即移除该条，否则弹回
 */
public class SlideCutListView extends ListView {

	public enum RemoveDirection {
		RIGHT, LEFT
	}

	public interface RemoveListener {
		public void removeItem(RemoveDirection direction, int position);
	}

	private RemoveListener mRemoveListener;
	private int slidePosition = INVALID_POSITION;
	private View itemView;
	private int downX;
	private int downY;
	private boolean isSlide = false;
	private int mTouchSlop;

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRemoveListener(RemoveListener removeListener) {
		this.mRemoveListener = removeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			isSlide = false;
			slidePosition = pointToPosition(downX, downY);
			itemView = slidePosition == INVALID_POSITION ? null
					: getChildAt(slidePosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			if (itemView != null) {
				int dx = (int) ev.getX() - downX;
				int dy = (int) ev.getY() - downY;
				if (!isSlide && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
					// 开始横向滑动，取消列表自身的点击和滚动
					isSlide = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (isSlide) {
					itemView.setTranslationX(dx);
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isSlide) {
				int dx = (int) ev.getX() - downX;
				itemView.setTranslationX(0);
				isSlide = false;
				if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3
						&& mRemoveListener != null) {
					mRemoveListener.removeItem(dx > 0 ? RemoveDirection.RIGHT
							: RemoveDirection.LEFT, slidePosition);
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
