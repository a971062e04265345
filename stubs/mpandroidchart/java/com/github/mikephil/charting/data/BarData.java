/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData, written for this project:
 * the x labels and the bar data sets of a bar chart, and how their values are written on the bars.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class BarData {
	private final List<String> mXVals;
	private final List<BarDataSet> mDataSets;
	private boolean mDrawValues = true;
	private float mValueTextSize = 9f;
	private ValueFormatter mValueFormatter;

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public List<BarDataSet> getDataSets() {
		return mDataSets;
	}

	public boolean isDrawValues() {
		return mDrawValues;
	}

	public void setDrawValues(boolean enabled) {
		mDrawValues = enabled;
	}

	/** In dp. */
	public float getValueTextSize() {
		return mValueTextSize;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public ValueFormatter getValueFormatter() {
		return mValueFormatter;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		mValueFormatter = formatter;
	}
}
