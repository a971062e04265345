package com.ixlerel.preloading.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags: a tap selects or unselects a tag and reports the whole selection.
 */
public class TagFlowLayout extends FlowLayout {

	public interface OnSelectListener {
		void onSelected(Set<Integer> selectPosSet);
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	private TagAdapter<?> mAdapter;
	private final Set<Integer> mSelected = new HashSet<Integer>();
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
		mSelected.clear();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			final int position = i;
			boolean selected = adapter.getPreCheckedList().contains(i);
			tag.setSelected(selected);
			if (selected) {
				mSelected.add(i);
			}
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(v, position);
				}
			});
			addView(tag);
		}
	}

	private void toggle(View v, int position) {
		if (mSelected.contains(position)) {
			mSelected.remove(position);
			v.setSelected(false);
		} else {
			mSelected.add(position);
			v.setSelected(true);
		}
		if (mOnTagClickListener != null) {
			mOnTagClickListener.onTagClick(v, position, this);
		}
		if (mOnSelectListener != null) {
			mOnSelectListener.onSelected(new HashSet<Integer>(mSelected));
		}
	}

	public TagAdapter<?> getAdapter() {
		return mAdapter;
	}
}
