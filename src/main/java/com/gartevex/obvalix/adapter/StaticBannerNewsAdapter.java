/*
 * Feeds a news list whose first row is a fixed grid of eight buttons and whose other rows are news
 * items. A marker map is kept at index 0 of the caller's LinkedList so positions line up: position
 * 0 shows the button grid, and position i shows the news map at index i. The marker is restored
 * whenever observers are notified. The grid view is inflated once in the constructor and wired to
 * one shared GridButtonsOnClickListener.
 */
package com.gartevex.obvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.listener.GridButtonsOnClickListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class StaticBannerNewsAdapter extends BaseAdapter {

	private Button btnTab1, btnTab2, btnTab3, btnTab4;
	private Button btnTab5, btnTab6, btnTab7, btnTab8;

	private Context mContext;
	private LayoutInflater mListContainer;
	private LinkedList<Map<String, Object>> mListItems;

	private GridButtonsOnClickListener GridButton_OnClickListener;
	
	/**
	 * Marker map. contains() compares by map equality, so any map holding exactly first=first
	 * counts as the marker and stops another one from being added.
	 */
	private final Map<String, Object> BANNER = new HashMap<String, Object>() {{
		put("first", "first");
	}};
	/**
	 * Inflated once and returned for every position 0, so the same view object serves the banner
	 * each time.
	 */
	private View mBanner;
	
	public final class ListItemView {
        public TextView tvTitle;
        public ImageView ivIcon;
        public TextView tvDate;
    }

	public StaticBannerNewsAdapter(Context context, LinkedList<Map<String, Object>> data) {
        this.mContext = context;
        mListContainer = LayoutInflater.from(context);
        mListItems = data;
        // Changes the caller's own list: it gains the marker at index 0, and 10 news maps become
        // 11 rows.
        addBanner();

        //设置item点击监听器
        mBanner = mListContainer.inflate(R.layout.list_main_buttons, null);
        GridButton_OnClickListener = new GridButtonsOnClickListener(mContext);
        initView(mBanner);
	}

	/**
	 * Adds the marker only when absent, so repeated calls leave a single copy. The marker stays at
	 * index 0 only if callers add news after it, never in front of it.
	 */
	private void addBanner() {
		if (!mListItems.contains(BANNER)) {
			mListItems.addFirst(BANNER);
		}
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
	public void notifyDataSetChanged() {
		// Runs before observers are told, so a list the caller cleared counts the marker again.
		addBanner();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		// Like notifyDataSetChanged, the marker is restored before observers are told.
		addBanner();
		super.notifyDataSetInvalidated();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Two view types keep the ListView from handing the banner view to a news row, or a
		// recycled news row to position 0.
		return (position == 0) ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			// convertView is ignored here; the single banner view is returned.
			convertView = mBanner;
		} else {
			//新闻列表
	        ListItemView listItemView;
	        if (convertView == null) {
	            listItemView = new ListItemView();

	            convertView = mListContainer.inflate(R.layout.list_news_item, null);

	            listItemView.tvTitle = (TextView) convertView.findViewById(R.id.list_news_item_title);
	            listItemView.ivIcon = (ImageView) convertView.findViewById(R.id.list_news_item_icon);
	            listItemView.tvDate = (TextView) convertView.findViewById(R.id.tvDate);


	            convertView.setTag(listItemView);
	        } else {
	            listItemView = (ListItemView) convertView.getTag();
	        }

	        String text = (String) mListItems.get(position).get("text");
	        String src = (String) mListItems.get(position).get("src");
	        String date = (String) mListItems.get(position).get("date");


	        listItemView.tvTitle.setText(text);
	        listItemView.tvDate.setText(date);


	        // Only null and empty hide the icon here, so the text "null" reaches the loader as a
	        // URL. Visibility is set in both branches because rows are recycled.
	        if (src == null ||  src.equals("")) {  //注意有些icon可以为空，要处理
	            listItemView.ivIcon.setVisibility(View.GONE);
	        } else {
	            listItemView.ivIcon.setVisibility(View.VISIBLE);
	            ImageLoader.getInstance().displayImage(src, listItemView.ivIcon);
	        }
		}
		
		return convertView;
	}
	
	/**
	 * Finds btn_main_1 to btn_main_8 in the grid view and gives all eight the same listener, which
	 * must already exist, as the constructor ensures.
	 */
	private void initView(View view) {
		

			btnTab1 = (Button) view.findViewById(R.id.btn_main_1);
			btnTab1.setOnClickListener(GridButton_OnClickListener);

			btnTab2 = (Button) view.findViewById(R.id.btn_main_2);
			btnTab2.setOnClickListener(GridButton_OnClickListener);

			btnTab3 = (Button) view.findViewById(R.id.btn_main_3);
			btnTab3.setOnClickListener(GridButton_OnClickListener);

			btnTab4 = (Button) view.findViewById(R.id.btn_main_4);
			btnTab4.setOnClickListener(GridButton_OnClickListener);

			btnTab5 = (Button) view.findViewById(R.id.btn_main_5);
			btnTab5.setOnClickListener(GridButton_OnClickListener);

			btnTab6 = (Button) view.findViewById(R.id.btn_main_6);
			btnTab6.setOnClickListener(GridButton_OnClickListener);

			btnTab7 = (Button) view.findViewById(R.id.btn_main_7);
			btnTab7.setOnClickListener(GridButton_OnClickListener);

			btnTab8 = (Button) view.findViewById(R.id.btn_main_8);
			btnTab8.setOnClickListener(GridButton_OnClickListener);
		}

}
