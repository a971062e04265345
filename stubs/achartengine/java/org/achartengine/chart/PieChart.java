/*
 * Stand-in for achartengine's pie chart, written for this project: one slice per category of the
 * series, coloured by the series renderers in turn, each with its category label and (with
 * setDisplayValues) its value in the renderer's number format; a legend below when shown.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart extends AbstractChart {
	private final CategorySeries mDataset;
	private final DefaultRenderer mRenderer;

	public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		int top = y + drawBackgroundAndTitle(mRenderer, canvas, x, y, width, height, paint);
		int count = mDataset.getItemCount();
		float legendRow = mRenderer.getLegendTextSize() * 1.5f;
		int legendHeight = mRenderer.getLegendHeight() > 0 ? mRenderer.getLegendHeight() : (int) (legendRow * count);
		int bottom = y + height - (mRenderer.isShowLegend() ? legendHeight : 0);
		double total = 0;
		for (int i = 0; i < count; i++) {
			total += mDataset.getValue(i);
		}
		float labelSize = mRenderer.getLabelsTextSize();
		float radius = Math.max(0, Math.min(width, bottom - top) / 2f - labelSize * 2);
		float cx = x + width / 2f;
		float cy = (top + bottom) / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float angle = 0;
		for (int i = 0; i < count && total > 0; i++) {
			SimpleSeriesRenderer r = renderer(i);
			float sweep = (float) (mDataset.getValue(i) / total * 360);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);

			double mid = Math.toRadians(angle + sweep / 2);
			paint.setTextSize(labelSize);
			paint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
			paint.setColor(mRenderer.getLabelsColor());
			canvas.drawText(mDataset.getCategory(i), cx + (float) Math.cos(mid) * (radius + labelSize / 2),
					cy + (float) Math.sin(mid) * (radius + labelSize / 2), paint);
			if (mRenderer.isDisplayValues()) {
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(getLabel(r.getChartValuesFormat(), mDataset.getValue(i)), cx + (float) Math.cos(mid) * radius * 0.6f,
						cy + (float) Math.sin(mid) * radius * 0.6f, paint);
			}
			angle += sweep;
		}
		if (mRenderer.isShowLegend()) {
			paint.setTextSize(mRenderer.getLegendTextSize());
			paint.setTextAlign(Paint.Align.LEFT);
			for (int i = 0; i < count; i++) {
				float ly = bottom + legendRow * i + mRenderer.getLegendTextSize();
				paint.setColor(renderer(i).getColor());
				canvas.drawRect(x + 10, ly - mRenderer.getLegendTextSize(), x + 10 + mRenderer.getLegendTextSize(), ly,
						paint);
				paint.setColor(mRenderer.getLabelsColor());
				canvas.drawText(mDataset.getCategory(i), x + 20 + mRenderer.getLegendTextSize(), ly, paint);
			}
		}
	}

	private SimpleSeriesRenderer renderer(int i) {
		return mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount());
	}
}
