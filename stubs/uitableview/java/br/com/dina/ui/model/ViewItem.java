/*
 * Stand-in for UITableView's br.com.dina.ui.model.ViewItem, written for this project: a row of a
 * UITableView showing a view the caller built; getView() gives that same view back.
 */
package br.com.dina.ui.model;

import android.view.View;

public class ViewItem {
	private View mView;
	private boolean mClickable = true;

	public ViewItem(View view) {
		mView = view;
	}

	public View getView() {
		return mView;
	}

	public boolean isClickable() {
		return mClickable;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}
}
