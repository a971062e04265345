/*
 * Stand-in for achartengine's bar chart, written for this project: axes inside the renderer's margins
 * over its X and Y ranges, Y labels and grid lines, the X text labels, one bar per point of each
 * series in its renderer's colour and (with setDisplayChartValues) the value above each bar.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends AbstractChart {

	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		XYMultipleSeriesRenderer r = mRenderer;
		int[] m = r.getMargins();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(r.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);
		int titleHeight = drawBackgroundAndTitle(r, canvas, x, y, width, height, paint);
		float labelSize = r.getLabelsTextSize();
		float left = x + m[1] + labelSize * 2;
		float top = y + m[0] + titleHeight + labelSize;
		float right = x + width - m[3];
		float bottom = y + height - m[2] - labelSize * 3;
		if (right <= left || bottom <= top) {
			return;
		}
		double xMin = r.getXAxisMin();
		double xMax = r.getXAxisMax();
		double yMin = r.getYAxisMin();
		double yMax = r.getYAxisMax();
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				if (Double.isNaN(xMin) || series.getX(i) < xMin) {
					xMin = series.getX(i) - 1;
				}
				if (Double.isNaN(xMax) || series.getX(i) > xMax) {
					xMax = series.getX(i) + 1;
				}
				if (Double.isNaN(yMin) || series.getY(i) < yMin) {
					yMin = Math.min(0, series.getY(i));
				}
				if (Double.isNaN(yMax) || series.getY(i) > yMax) {
					yMax = series.getY(i);
				}
			}
		}
		if (Double.isNaN(xMin) || xMax <= xMin) {
			xMax = (Double.isNaN(xMin) ? 0 : xMin) + 1;
			xMin = xMax - 1;
		}
		if (Double.isNaN(yMin) || yMax <= yMin) {
			yMax = (Double.isNaN(yMin) ? 0 : yMin) + 1;
			yMin = yMax - 1;
		}
		float xScale = (float) ((right - left) / (xMax - xMin));
		float yScale = (float) ((bottom - top) / (yMax - yMin));

		paint.setTextSize(labelSize);
		int yLabels = r.getYLabels();
		for (int i = 0; i <= yLabels && yLabels > 0; i++) {
			double value = yMin + (yMax - yMin) * i / yLabels;
			float py = bottom - (float) ((value - yMin) * yScale);
			if (r.isShowGridX()) {
				paint.setColor(0xFFDDDDDD);
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(r.getYLabelsColor(0));
			paint.setTextAlign(r.getYLabelsAlign());
			float px = r.getYLabelsAlign() == Paint.Align.LEFT ? x + m[1] : left - r.getYLabelsPadding();
			canvas.drawText(getLabel(null, value), px, py + labelSize / 3, paint);
		}
		paint.setColor(r.getXLabelsColor());
		paint.setTextAlign(r.getXLabelsAlign());
		for (Double key : r.getXTextLabelLocations()) {
			float px = left + (float) ((key - xMin) * xScale);
			float py = bottom + labelSize + r.getXLabelsPadding();
			canvas.save();
			canvas.rotate(r.getXLabelsAngle(), px, py);
			canvas.drawText(r.getXTextLabel(key), px, py, paint);
			canvas.restore();
		}
		if (r.getXTitle() != null && r.getXTitle().trim().length() > 0) {
			paint.setTextSize(r.getAxisTitleTextSize());
			canvas.drawText(r.getXTitle(), (left + right) / 2, bottom + labelSize * 2.5f, paint);
		}
		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		int seriesCount = mDataset.getSeriesCount();
		float barWidth = (float) (xScale / (1 + r.getBarSpacing()) / Math.max(1, seriesCount));
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			SimpleSeriesRenderer sr = r.getSeriesRendererAt(s % r.getSeriesRendererCount());
			for (int i = 0; i < series.getItemCount(); i++) {
				float cx = left + (float) ((series.getX(i) - xMin) * xScale) + barWidth * (s - (seriesCount - 1) / 2f);
				float py = bottom - (float) ((series.getY(i) - yMin) * yScale);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(sr.getColor());
				canvas.drawRect(cx - barWidth / 2, py, cx + barWidth / 2, bottom, paint);
				if (sr.isDisplayChartValues()) {
					paint.setTextSize(sr.getChartValuesTextSize());
					paint.setTextAlign(sr.getChartValuesTextAlign());
					canvas.drawText(getLabel(sr.getChartValuesFormat(), series.getY(i)), cx, py - 4, paint);
				}
			}
		}
	}
}
