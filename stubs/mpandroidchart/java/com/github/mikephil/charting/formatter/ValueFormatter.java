/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter, written for this
 * project: writes the value drawn on a bar.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {

	String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
