/*
 * Binds a list of news maps to rows showing a title, a date and an optional icon. Each map is read
 * by the keys "text", "src" and "date". Icons are loaded by URL through the Universal Image Loader
 * singleton, which needs its configuration set before use.
 */
package com.gartevex.obvalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartevex.obvalix.R;

import java.util.List;
import java.util.Map;

public class MainNewsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mListContainer;
    private List<Map<String, Object>> mListItems;

    /**
     * Kept in each row's tag so a recycled row skips the findViewById lookups.
     */
    public final class ListItemView {
        public TextView tvTitle;
        public ImageView ivIcon;
        public TextView tvDate;
    }

    public MainNewsAdapter(Context context, List<Map<String, Object>> listItems) {
        this.mContext = context;
        mListContainer = LayoutInflater.from(context);
        this.mListItems = listItems;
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
        // Uses the position as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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

        // Values are cast to String, so a non-String value under these keys throws
        // ClassCastException.
        String text = (String) mListItems.get(position).get("text");
        String src = (String) mListItems.get(position).get("src");
        String date = (String) mListItems.get(position).get("date");

        listItemView.tvTitle.setText(text);
        listItemView.tvDate.setText(date);


        // Null, the literal text "null" and empty all hide the icon. Visibility is set in both
        // branches because a recycled row may still carry the previous item's state.
        if (src == null || "null".equals(src) ||  src.equals("")) {  //注意有些icon可以为空，要处理
            listItemView.ivIcon.setVisibility(View.GONE);
        } else {
            listItemView.ivIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(src, listItemView.ivIcon);

        }
        return convertView;
    }
}
