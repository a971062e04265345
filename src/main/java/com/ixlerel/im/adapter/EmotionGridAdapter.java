package com.ixlerel.im.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 表情格子：每格显示 &lt;inti:NNN&gt; 对应的 imgNNN 图片（标上编号），或删除键 ic_delete_emotion
 */
public class EmotionGridAdapter extends ArrayAdapter<String> {

	public EmotionGridAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			int size = (int) (36 * getContext().getResources().getDisplayMetrics().density);
			cell = new TextView(getContext());
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(10);
		}
		String name = getItem(position);
		String number = name.replace("<inti:", "").replace(">", "");
		if ("ic_delete_emotion".equals(name)) {
			cell.setText("删除");
		} else {
			cell.setText(number);
			name = "img" + number;
		}
		cell.setBackgroundResource(getContext().getResources().getIdentifier(name, "drawable",
				getContext().getPackageName()));
		return cell;
	}
}
