/*
 * Feeds a NewsArticleList to a list widget, showing each article's title, write date and writer in
 * a news_item row. The constructor passes the list through IterUtil.Iter and keeps the result. The
 * count, the items and each view all read that stored list by position. Rows are recycled through
 * a ViewHolder kept as the view's tag.
 */
package com.ixlerel.picnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.gartevex.obvalix.R;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.utils.IterUtil;

public class ListViewAdapter extends BaseAdapter {
	private NewsArticleList mArticleList;
	private Context mContext;
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(1000)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(false)
			.build();

	public ListViewAdapter(Context context, NewsArticleList articleList) {
		this.mContext = context;
		this.mArticleList = IterUtil.Iter(articleList);
	}

	@Override
	public int getCount() {
		return mArticleList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an item's id changes if its place in the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// The layout is inflated and its views looked up only for a new row. A recycled
		// convertView already carries its holder in its tag, which saves repeated findViewById
		// calls.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout parameters set on the root of news_item
			// are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.news_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.writer = (TextView) convertView.findViewById(R.id.tv_writer);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The texts are set on every call, recycled or not, so a reused row never keeps the
		// previous article's text.
		holder.title.setText(mArticleList.get(position).getTitle());
		holder.date.setText(mArticleList.get(position).getWrite_date());
		holder.writer.setText(mArticleList.get(position).getWriter());
		mArticleList.get(position).getSmall_image();
		return convertView;
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView title;
		TextView writer;
		TextView date;
		ImageView image;
	}
}
