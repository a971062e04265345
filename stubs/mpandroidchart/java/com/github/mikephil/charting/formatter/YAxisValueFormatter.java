/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.YAxisValueFormatter, written for
 * this project: writes a label of a Y axis.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

	String getFormattedValue(float value, YAxis yAxis);
}
