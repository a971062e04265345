package com.ixlerel.preloading.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags that check themselves when tapped: it reports the whole selection after each tap.
 */
public class TagFlowLayout extends FlowLayout {

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	private TagAdapter<?> mAdapter;
	private OnSelectListener mOnSelectListener;
	private OnTagClickListener mOnTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public <T> void setAdapter(TagAdapter<T> adapter) {
		mAdapter = adapter;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			final int position = i;
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tapped(v, position);
				}
			});
			addView(tag);
		}
	}

	private void tapped(View v, int position) {
		if (mOnTagClickListener != null) {
			mOnTagClickListener.onTagClick(v, position, this);
		}
		if (mOnSelectListener != null) {
			// the selection is the tags checked now: each checked itself on its taps, or in getView
			Set<Integer> selected = new HashSet<Integer>();
			for (int i = 0; i < getChildCount(); i++) {
				if (((Checkable) getChildAt(i)).isChecked()) {
					selected.add(i);
				}
			}
			mOnSelectListener.onSelected(selected);
		}
	}

	public TagAdapter<?> getAdapter() {
		return mAdapter;
	}
}
