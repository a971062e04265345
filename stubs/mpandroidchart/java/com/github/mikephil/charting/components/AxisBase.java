/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase, written for this
 * project: what an axis shares: whether it is drawn, its label size and colour, its grid lines.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {
	private boolean mEnabled = true;
	private float mTextSize = 10f;
	private int mTextColor = Color.BLACK;
	private boolean mDrawGridLines = true;

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	/** In dp. */
	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public boolean isDrawGridLinesEnabled() {
		return mDrawGridLines;
	}

	public void setDrawGridLines(boolean enabled) {
		mDrawGridLines = enabled;
	}
}
