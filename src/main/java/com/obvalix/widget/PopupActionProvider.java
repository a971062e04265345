package com.obvalix.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An action bar item showing a title; a tap opens a list of choices, and the chosen position goes
 * to the item click listener.
 */
public class PopupActionProvider extends ActionProvider {

	private final Context mContext;
	private TextView mTitleView;
	private String mTitle = "";
	private ArrayList<String> mData = new ArrayList<String>();
	private AdapterView.OnItemClickListener mListener;
	private ListPopupWindow mPopup;

	public PopupActionProvider(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View onCreateActionView() {
		mTitleView = new TextView(mContext);
		mTitleView.setText(mTitle);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.setPadding(16, 0, 16, 0);
		mTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup(v);
			}
		});
		return mTitleView;
	}

	public void showPopup(View anchor) {
		mPopup = new ListPopupWindow(mContext);
		mPopup.setAdapter(new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_1, mData));
		mPopup.setAnchorView(anchor);
		mPopup.setModal(true);
		mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mPopup.dismiss();
				if (mListener != null) {
					mListener.onItemClick(parent, view, position, id);
				}
			}
		});
		mPopup.show();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	public void setTitle(String title) {
		mTitle = title;
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
	}

	public void setData(ArrayList<String> data) {
		mData = data;
	}
}
