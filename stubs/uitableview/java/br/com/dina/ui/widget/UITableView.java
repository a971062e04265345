/*
 * Stand-in for UITableView's br.com.dina.ui.widget.UITableView, written for this project: a vertical
 * list of rows (BasicItem: icon, title, subtitle, chevron, background colour; ViewItem: the caller's
 * view) built on commit(). A click on a clickable row calls ClickListener.onClick(index), the index
 * being the order in which the row was added since the last clear().
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.R;
import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.model.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	private static final int[] ROW_COLORS = {0, Color.rgb(0xF8, 0xD0, 0xD0), Color.rgb(0xD0, 0xF0, 0xD0),
			Color.rgb(0xDD, 0xDD, 0xDD)};

	private final List<Object> mItems = new ArrayList<Object>();
	private ClickListener mClickListener;
	private boolean mChevron = true;
	private LayoutInflater mInflater;

	public UITableView(Context context) {
		this(context, null);
	}

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mInflater = LayoutInflater.from(context);
	}

	public void addBasicItem(String title) {
		mItems.add(new BasicItem(title));
	}

	public void addBasicItem(String title, String summary) {
		mItems.add(new BasicItem(title, summary));
	}

	public void addBasicItem(BasicItem item) {
		mItems.add(item);
	}

	public void addViewItem(ViewItem item) {
		mItems.add(item);
	}

	public BasicItem getBasicItem(int index) {
		return (BasicItem) mItems.get(index);
	}

	public ViewItem getViewItem(int index) {
		return (ViewItem) mItems.get(index);
	}

	public int getCount() {
		return mItems.size();
	}

	public void setClickListener(ClickListener listener) {
		mClickListener = listener;
	}

	/** Whether basic rows show the chevron. */
	public void setChevron(boolean chevron) {
		mChevron = chevron;
	}

	/** Removes all rows and their views. */
	public void clear() {
		mItems.clear();
		removeAllViews();
	}

	/** Builds the rows of the items added so far. */
	public void commit() {
		removeAllViews();
		for (int i = 0; i < mItems.size(); i++) {
			Object item = mItems.get(i);
			View row;
			boolean clickable;
			if (item instanceof BasicItem) {
				BasicItem basic = (BasicItem) item;
				row = basicRow(basic);
				clickable = basic.isClickable();
			} else {
				ViewItem viewItem = (ViewItem) item;
				View view = viewItem.getView();
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				FrameLayout frame = new FrameLayout(getContext());
				frame.setBackgroundResource(R.drawable.uitableview_row);
				frame.addView(view);
				row = frame;
				clickable = viewItem.isClickable();
			}
			if (clickable) {
				final int index = i;
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null) {
							mClickListener.onClick(index);
						}
					}
				});
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private View basicRow(BasicItem item) {
		View row = mInflater.inflate(R.layout.list_item_middle, this, false);
		((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
		TextView subtitle = (TextView) row.findViewById(R.id.subtitle);
		if (item.getSubtitle() != null) {
			subtitle.setText(item.getSubtitle());
		} else {
			subtitle.setVisibility(GONE);
		}
		if (item.getDrawable() != 0) {
			ImageView image = (ImageView) row.findViewById(R.id.image);
			image.setImageResource(item.getDrawable());
			image.setVisibility(VISIBLE);
		}
		row.findViewById(R.id.chevron).setVisibility(mChevron && item.isClickable() ? VISIBLE : GONE);
		int code = item.getBackgroundColor();
		if (code > 0 && code < ROW_COLORS.length) {
			row.setBackgroundColor(ROW_COLORS[code]);
		}
		return row;
	}
}
