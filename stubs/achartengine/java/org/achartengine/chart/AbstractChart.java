/*
 * Stand-in for achartengine's org.achartengine.chart.AbstractChart, written for this project: a chart
 * that draws itself into a rectangle of a Canvas, with the title and background its renderer sets.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.NumberFormat;

import org.achartengine.renderer.DefaultRenderer;

public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

	/** Fills the background and draws the title centred at the top; returns the title's height. */
	protected int drawBackgroundAndTitle(DefaultRenderer renderer, Canvas canvas, int x, int y, int width,
			int height, Paint paint) {
		if (renderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		String title = renderer.getChartTitle();
		if (title == null || title.length() == 0) {
			return 0;
		}
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getChartTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(title, x + width / 2f, y + renderer.getChartTitleTextSize(), paint);
		return (int) (renderer.getChartTitleTextSize() * 1.5f);
	}

	/** LABEL in FORMAT, or as a plain number (no decimals when whole). */
	protected String getLabel(NumberFormat format, double label) {
		if (format != null) {
			return format.format(label);
		}
		return label == Math.rint(label) ? String.valueOf((long) label) : String.valueOf(label);
	}
}
