package com.gartevex.obvalix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.model.Suggest;

import java.util.List;

/**
 * The rows of the user's suggestions: title, date, whether it was answered, and the answer.
 */
public class SuggestAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Suggest> list;

	public SuggestAdapter(Context context, List<Suggest> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.suggest_list_item, parent, false);
		}
		Suggest s = list.get(position);
		((TextView) convertView.findViewById(R.id.tvSuggestTitle)).setText(s.getSuggestionTitle());
		((TextView) convertView.findViewById(R.id.tvSuggestDate)).setText(s.getCreateDate());
		((TextView) convertView.findViewById(R.id.tvSuggestState)).setText(
				"1".equals(s.getIsHandle()) ? "已处理" : "未处理");
		TextView reply = (TextView) convertView.findViewById(R.id.tvSuggestReply);
		if (TextUtils.isEmpty(s.getReplyInfo())) {
			reply.setVisibility(View.GONE);
		} else {
			reply.setVisibility(View.VISIBLE);
			reply.setText("回复：" + s.getReplyInfo());
		}
		return convertView;
	}
}
