/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis, written for this
 * project: a value axis (left or right) with its range, label count and label offset.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
	private boolean mStartAtZero = true;
	private int mLabelCount = 6;
	private boolean mForceLabels;
	private float mYOffset;
	private float mAxisMinValue = Float.NaN;
	private float mAxisMaxValue = Float.NaN;

	public boolean isStartAtZeroEnabled() {
		return mStartAtZero;
	}

	public void setStartAtZero(boolean startAtZero) {
		mStartAtZero = startAtZero;
	}

	public int getLabelCount() {
		return mLabelCount;
	}

	/** COUNT labels, drawn evenly from the minimum to the maximum (FORCE is kept). */
	public void setLabelCount(int count, boolean force) {
		mLabelCount = count;
		mForceLabels = force;
	}

	/** How far (dp) the labels are moved down from their lines. */
	public float getYOffset() {
		return mYOffset;
	}

	public void setYOffset(float offset) {
		mYOffset = offset;
	}

	public float getAxisMinValue() {
		return mAxisMinValue;
	}

	public void setAxisMinValue(float min) {
		mAxisMinValue = min;
	}

	public float getAxisMaxValue() {
		return mAxisMaxValue;
	}

	public void setAxisMaxValue(float max) {
		mAxisMaxValue = max;
	}
}
