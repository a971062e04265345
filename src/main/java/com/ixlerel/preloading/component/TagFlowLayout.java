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
			// a tag checks itself when clicked; its state after getView is the starting selection
			if (((Checkable) tag).isChecked()) {
				mSelected.add(i);
			}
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
		if (((Checkable) v).isChecked()) {
			mSelected.add(position);
		} else {
			mSelected.remove(position);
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
