/*
 * Stand-in for PullToRefresh's com.handmark.pulltorefresh.library.ILoadingLayout, written for this
 * project: the texts of the loading row shown while pulling and refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
