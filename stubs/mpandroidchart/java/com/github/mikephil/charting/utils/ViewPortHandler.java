/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler, written for this
 * project: the rectangle of a chart in which its data is drawn.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
	private final RectF mContentRect = new RectF();

	public RectF getContentRect() {
		return mContentRect;
	}
}
