/*
 * Stand-in for PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase, written for this
 * project. Wraps a refreshable view (T). A drag down at its top (Mode PULL_FROM_START) or up at its
 * bottom (PULL_FROM_END) further than the threshold, or setRefreshing(), starts a refresh: the
 * loading row at that end shows the refreshing label and the OnRefreshListener is called (posted to
 * the main thread, so a listener set right after setRefreshing() gets it); getCurrentMode() tells
 * which end. setRefreshing() while refreshing is ignored; onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The row shown at one end while pulling or refreshing. */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		private final TextView mLabel;
		private final TextView mSubLabel;
		private CharSequence mPullLabel;
		private CharSequence mReleaseLabel;
		private CharSequence mRefreshingLabel = "正在加载...";

		LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
			mPullLabel = pullLabel;
			mReleaseLabel = releaseLabel;
			mLabel = new TextView(context);
			mSubLabel = new TextView(context);
			mSubLabel.setVisibility(GONE);
			addView(mLabel);
			addView(mSubLabel);
			setVisibility(GONE);
		}

		void show(boolean refreshing, boolean release) {
			mLabel.setText(refreshing ? mRefreshingLabel : release ? mReleaseLabel : mPullLabel);
			setVisibility(VISIBLE);
		}

		void hide() {
			setVisibility(GONE);
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mSubLabel.setText(label);
			mSubLabel.setVisibility(label == null ? GONE : VISIBLE);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
		}
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final T mRefreshableView;
	protected final LoadingLayout mHeaderLayout;
	protected final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private final float mThreshold;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private Mode mPull;
	private float mInitialY;
	private boolean mRefreshing;
	private OnRefreshListener<T> mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = 60 * context.getResources().getDisplayMetrics().density;
		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开后刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开后加载");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its very top, so a pull from the start may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its very bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	/** The end the current (or last) refresh came from. */
	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				if (includeStart) {
					mHeaderLayout.setLastUpdatedLabel(label);
				}
				if (includeEnd) {
					mFooterLayout.setLastUpdatedLabel(label);
				}
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				if (includeStart) {
					mHeaderLayout.setPullLabel(pullLabel);
				}
				if (includeEnd) {
					mFooterLayout.setPullLabel(pullLabel);
				}
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				if (includeStart) {
					mHeaderLayout.setRefreshingLabel(refreshingLabel);
				}
				if (includeEnd) {
					mFooterLayout.setRefreshingLabel(refreshingLabel);
				}
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				if (includeStart) {
					mHeaderLayout.setReleaseLabel(releaseLabel);
				}
				if (includeEnd) {
					mFooterLayout.setReleaseLabel(releaseLabel);
				}
			}
		};
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void setRefreshing() {
		setRefreshing(true);
	}

	/** Starts a refresh from the start (from the end when only that is permitted). */
	public final void setRefreshing(boolean doScroll) {
		if (!mRefreshing) {
			startRefresh(mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.hide();
		mFooterLayout.hide();
	}

	private void startRefresh(Mode from) {
		mRefreshing = true;
		mCurrentMode = from;
		(from == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout).show(true, false);
		onRefreshing(from);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(PullToRefreshBase.this);
				}
			}
		});
	}

	/** Brings the loading row of FROM into sight. */
	protected void onRefreshing(Mode from) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mInitialY = ev.getY();
			mPull = null;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			float dy = ev.getY() - mInitialY;
			if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
				mPull = Mode.PULL_FROM_START;
			} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
				mPull = Mode.PULL_FROM_END;
			}
		}
		return mPull != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mInitialY = ev.getY();
			return mMode != Mode.DISABLED;
		}
		if (mPull == null) {
			return onInterceptTouchEvent(ev);
		}
		LoadingLayout layout = mPull == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		boolean release = Math.abs(ev.getY() - mInitialY) / 2 > mThreshold;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			layout.show(false, release);
			onRefreshing(mPull);
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			if (release && ev.getAction() == MotionEvent.ACTION_UP) {
				startRefresh(mPull);
			} else {
				layout.hide();
			}
			mPull = null;
		}
		return true;
	}
}
