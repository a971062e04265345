/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend, written for this
 * project: one form in each data set's colour with the set's label, above or below the chart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

	public enum LegendForm {
		SQUARE
	}

	public enum LegendPosition {
		BELOW_CHART_LEFT, ABOVE_CHART_LEFT
	}

	private LegendForm mForm = LegendForm.SQUARE;
	private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
	private float mFormSize = 8f;
	private float mFormToTextSpace = 6f;
	private float mTextSize = 10f;
	private int mTextColor = Color.BLACK;

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public LegendPosition getPosition() {
		return mPosition;
	}

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}

	/** In dp, as the other sizes. */
	public float getFormSize() {
		return mFormSize;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public float getFormToTextSpace() {
		return mFormToTextSpace;
	}

	public void setFormToTextSpace(float space) {
		mFormToTextSpace = space;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}
}
