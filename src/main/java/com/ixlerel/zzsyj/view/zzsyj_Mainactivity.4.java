package com.ixlerel.zzsyj.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.ixlerel.zzsyj.common.zzsyjUtil;
import com.ixlerel.zzsyj.model.Invoice;
import java.util.ArrayList;
import java.util.List;

public class zzsyj_Mainactivity extends YiyeActionBarActivity {

	private Context c;
	
	/** 发票列表 */
	private List<Invoice> invList = new ArrayList<Invoice>();
	
	/**
	 * 设置ListView高度
	 */
	private void setListViewHeightBasedOnChildren(ListView listview) {
		// Without an adapter the height is left as it is; the list is then sized to show every row
		// at once, with no scrolling of its own.
		ListAdapter listAdapter = listview.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listview);
				listItem.measure(0, 0);
				// every row is counted with a fixed height of 81sp
				totalHeight += (int) zzsyjUtil.sptopx(c, 81.0F);
			}
			ViewGroup.LayoutParams params = listview.getLayoutParams();
			// Dividers sit only between rows, so there are count - 1 of them; three rows give 3 ×
			// 81sp plus two divider heights.
			params.height = totalHeight
					+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));
			listview.setLayoutParams(params);
		}
	}
	
	/**
	 * Adapter
	 */
	class invListAdapter extends BaseAdapter {

		private Context mContext;

		private int mResId;

		private List<Invoice> mInvList = new ArrayList<Invoice>();

		public invListAdapter(Context context, List<Invoice> invList, int ResId) {
			mContext = context;
			// The caller's list is kept by reference, so later changes to it and the check toggles
			// are shared with the activity.
			mInvList = invList;
			mResId = ResId;
		}

		@Override
		public int getCount() {
			return mInvList.size();
		}

		@Override
		public Object getItem(int position) {
			return mInvList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(mResId, null);
				holder = new ViewHolder();

				holder.llmain = (LinearLayout) convertView
						.findViewById(R.id.llmain);
				holder.tv_item_01 = (TextView) convertView
						.findViewById(R.id.tv_item_01);
				holder.tv_item_02 = (TextView) convertView
						.findViewById(R.id.tv_item_02);
				holder.tv_item_03 = (TextView) convertView
						.findViewById(R.id.tv_item_03);
				holder.tv_item_04 = (TextView) convertView
						.findViewById(R.id.tv_item_04);
				holder.tv_item_05 = (TextView) convertView
						.findViewById(R.id.tv_item_05);
				holder.tv_item_06 = (TextView) convertView
						.findViewById(R.id.tv_item_06);
				holder.tv_item_07 = (TextView) convertView
						.findViewById(R.id.tv_item_07);
				holder.tv_item_08 = (TextView) convertView
						.findViewById(R.id.tv_item_08);
				holder.tv_item_09 = (TextView) convertView
						.findViewById(R.id.tv_item_09);
				holder.tv_item_10 = (TextView) convertView
						.findViewById(R.id.tv_item_10);
				holder.cb_check = (CheckBox) convertView
						.findViewById(R.id.cb_check);

				// The holder is stored on the row view so a recycled row skips the findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_item_01.setText(mInvList.get(position).getZt());
			holder.tv_item_02.setText(mInvList.get(position).getLx());
			holder.tv_item_03.setText(mInvList.get(position).getDm());
			holder.tv_item_04.setText(mInvList.get(position).getFs());
			holder.tv_item_05.setText(mInvList.get(position).getQshm());
			holder.tv_item_06.setText(mInvList.get(position).getZzhm());
			holder.tv_item_07.setText(mInvList.get(position).getJe());
			holder.tv_item_08.setText(mInvList.get(position).getSe());
			holder.tv_item_09.setText(mInvList.get(position).getQsrq());
			holder.tv_item_10.setText(mInvList.get(position).getJzrq());
			// A recycled row still shows the last row's check state, so it is reset from the model
			// on every bind.
			holder.cb_check.setChecked(mInvList.get(position).isCheck());
			// The click handler reads the position from the tag at click time, so it always
			// toggles the row the view shows now.
			holder.cb_check.setTag(position);
			holder.cb_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					mInvList.get(position).setCheck(
							!mInvList.get(position).isCheck());
				}
			});
			// Both branches must set a background, since a recycled row keeps the previous one;
			// even rows are white and odd rows are sky blue.
			if (position % 2 == 0) {
				holder.llmain
						.setBackgroundResource(R.drawable.linearlayout_click_whitebg_selector);
			} else {
				holder.llmain
						.setBackgroundResource(R.drawable.linearlayout_click_skybluebg_selector);
			}
			return convertView;
		}

		public final class ViewHolder {
			public LinearLayout llmain;
			public TextView tv_item_01;
			public TextView tv_item_02;
			public TextView tv_item_03;
			public TextView tv_item_04;
			public TextView tv_item_05;
			public TextView tv_item_06;
			public TextView tv_item_07;
			public TextView tv_item_08;
			public TextView tv_item_09;
			public TextView tv_item_10;
			public CheckBox cb_check;

		}
	}
}
