/*
 * Stand-in for UITableView's br.com.dina.ui.model.BasicItem, written for this project: a row of a
 * UITableView with a title, an optional subtitle and icon, a background colour code (1 red, 2 green,
 * 3 grey) and a value the caller keeps with it (setUrlValue).
 */
package br.com.dina.ui.model;

public class BasicItem {
	private String mTitle;
	private String mSubtitle;
	private int mDrawable;
	private int mBackgroundColor;
	private String mUrlValue;
	private boolean mClickable = true;

	public BasicItem(String title) {
		mTitle = title;
	}

	public BasicItem(String title, String subtitle) {
		mTitle = title;
		mSubtitle = subtitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSubtitle() {
		return mSubtitle;
	}

	public void setSubtitle(String subtitle) {
		mSubtitle = subtitle;
	}

	/** The icon shown before the title; 0 for none. */
	public int getDrawable() {
		return mDrawable;
	}

	public void setDrawable(int drawable) {
		mDrawable = drawable;
	}

	/** 0 plain, 1 red, 2 green, 3 grey. */
	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor(int code) {
		mBackgroundColor = code;
	}

	public String getUrlValue() {
		return mUrlValue;
	}

	public void setUrlValue(String urlValue) {
		mUrlValue = urlValue;
	}

	public boolean isClickable() {
		return mClickable;
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}
}
