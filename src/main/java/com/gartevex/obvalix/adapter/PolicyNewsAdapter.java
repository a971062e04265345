/*
 * Binds a list of policy-news maps to rows that show each map's "text", "date" and "fwh" values in
 * three TextViews, reusing recycled rows through a view holder.
 */
package com.gartevex.obvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartevex.obvalix.R;

import java.util.List;
import java.util.Map;

public class PolicyNewsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mListContainer;
	private List<Map<String, Object>> mListItems;

	/**
	 * Stored in each row's tag; holds the three TextViews found when the row is first inflated.
	 */
	private final class ListItemView {
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvFwh;
    }

	public PolicyNewsAdapter(Context context, List<Map<String, Object>> data) {
		this.mContext = context;
		mListContainer = LayoutInflater.from(context);
		this.mListItems = data;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			// With a null parent, the layout's root layout params are not applied.
			convertView = mListContainer.inflate(R.layout.policy_list_item, null);

			listItemView.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			listItemView.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			listItemView.tvFwh = (TextView) convertView.findViewById(R.id.tvFwh);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// A missing key gives null, which setText shows as empty text.
		String text = (String) mListItems.get(position).get("text");
		String date = (String) mListItems.get(position).get("date");
		String fwh  = (String) mListItems.get(position).get("fwh");

		listItemView.tvTitle.setText(text);
		listItemView.tvDate.setText(date);
		listItemView.tvFwh.setText(fwh);

		return convertView;
	}
}
