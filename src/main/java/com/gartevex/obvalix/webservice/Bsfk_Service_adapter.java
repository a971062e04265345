/*
 * Feeds a ListView from a JSON reply. The constructor turns array values that arrived as quoted
 * strings back into real arrays and reads the row count from "length". getView then reads row
 * number position from the "data" array.
 */
package com.gartevex.obvalix.webservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartevex.obvalix.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Bsfk_Service_adapter extends BaseAdapter {

	Context c;
	JSONObject json;
	int count;

	public Bsfk_Service_adapter(Context c, JSONObject json) {
		this.c = c;
		// For example {"data":"[{...}]"} becomes {"data":[{...}]}: quotes next to brackets,
		// escaped newlines and all backslashes are removed. If the result does not parse or has no
		// "length", count stays 0 and the list shows no rows.
		String js = json.toString().replace("\"[", "[").replace("]\"", "]")
				.replace("\\n", "").replace("\\", "");
		try {
			this.json = new JSONObject(js);
			this.count = json.getInt("length");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup container) {
		// A new row is inflated on every call, so the recycled view v is not reused.
		v = View.inflate(c, R.layout.bsfk_listview, null);
		TextView bt = (TextView) v.findViewById(R.id.tsjy_lv_bt);
		TextView tsrq = (TextView) v.findViewById(R.id.tsjy_lv_tsrq);
		TextView zt = (TextView) v.findViewById(R.id.tsjy_lv_zt);
		// If a field is missing, the exception is printed and the later fields of that row stay
		// unset.
		try {
			bt.setText(json.getJSONArray("data").getJSONObject(position)
					.getString("suggestionTitle"));
			tsrq.setText(json.getJSONArray("data").getJSONObject(position)
					.getString("createDate"));
			int i = json.getJSONArray("data").getJSONObject(position)
					.getInt("isHandle");
			// An isHandle of 0 shows one status label; any other value shows the other label in
			// opaque green, 0xff00ff00 as ARGB.
			if (i == 0) {
				zt.setText("未处理");
			} else {
				zt.setText("已处理");
				// 设置文本颜色
				zt.setTextColor(0xff00ff00);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v;
	};

}
