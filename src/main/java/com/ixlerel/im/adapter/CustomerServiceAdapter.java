/*
 * Shows online customer-service staff in a two-level expandable list: each group is one slot of
 * the outer list passed in, and each child is one CustomerServer in that slot. The constructor
 * stores the outer list and builds the group titles once. The group count comes from those titles,
 * while child counts and child rows read the outer list each time. Group and child rows reuse
 * recycled views through small holder objects kept in each row's tag.
 */
package com.ixlerel.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.ixlerel.im.model.CustomerServer;

import java.util.ArrayList;

/**
 * 在线客服适配器
 */
public class CustomerServiceAdapter extends BaseExpandableListAdapter{

	private Context context;
	private String[] group = null;
	/**
	 * The outer index is the group position, matching CustomerServer.CONSULTANT (0) and
	 * CustomerServer.MANAGER (1). An inner list may be null, which the child methods treat as an
	 * empty group.
	 */
	private ArrayList<ArrayList<CustomerServer>> customerServerList;
	
	public CustomerServiceAdapter(Context context,ArrayList<ArrayList<CustomerServer>> customerServerList){
		this.context = context;
		this.customerServerList = customerServerList;
		initGroup();
	}
	
	/**
	 * Reads index 1 of the outer list, so the list must hold at least two slots or get throws. A
	 * null manager slot gives one group and anything else gives two. The count is fixed here, so a
	 * manager list filled in later only appears in a newly built adapter.
	 */
	private void initGroup(){
		ArrayList<CustomerServer> managers = customerServerList.get(CustomerServer.MANAGER);
		if (managers==null) {
			group = new String[]{"咨询人员"};
		}else {
			group = new String[]{"咨询人员", "专管员"};
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<CustomerServer> tmpList = customerServerList.get(groupPosition);
		if (tmpList!=null) {
			return tmpList.get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder;
		// Views are inflated and looked up only for a new row; a recycled row already carries its
		// holder in its tag.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tax_customer_server_child, parent, false);
			viewHolder = new ChildViewHolder();
			viewHolder.headIv = (ImageView)convertView.findViewById(R.id.iv_item_tax_server_child_head);
			viewHolder.nameTv = (TextView)convertView.findViewById(R.id.tv_item_tax_server_child_name);
			viewHolder.unreadCountTv = (TextView)convertView.findViewById(R.id.tv_item_tax_server_child_count);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ChildViewHolder)convertView.getTag();
		}
		ArrayList<CustomerServer> tmpList = customerServerList.get(groupPosition);
		if (tmpList!=null) {
			CustomerServer server = tmpList.get(childPosition);
			// The online flag picks the head icon.
			if (server.isOnline()) {
				viewHolder.headIv.setImageResource(R.drawable.ic_account_online);
			}else {
				viewHolder.headIv.setImageResource(R.drawable.ic_account_offline);
			}
			viewHolder.nameTv.setText(server.getActName());
			// A count of zero or less hides the badge; a count of 3 shows the text "3".
			if (server.getUnReadCount()<=0) {
				viewHolder.unreadCountTv.setVisibility(View.GONE);
			}else {
				viewHolder.unreadCountTv.setVisibility(View.VISIBLE);
				viewHolder.unreadCountTv.setText(server.getUnReadCount()+"");
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<CustomerServer> tmpList = customerServerList.get(groupPosition);
		if (tmpList!=null) {
			return tmpList.size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return group.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tax_customer_server_group, parent, false);
			viewHolder = new GroupViewHolder();
			viewHolder.triangleIv = (ImageView)convertView.findViewById(R.id.iv_item_tax_server_group_triangle);
			viewHolder.titleTv = (TextView)convertView.findViewById(R.id.tv_item_tax_server_group_title);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (GroupViewHolder)convertView.getTag();
		}
		// An expanded group shows a downward triangle and a collapsed one a right-pointing
		// triangle.
		if (isExpanded) {
			viewHolder.triangleIv.setImageResource(R.drawable.ic_down_triangle);
		}else {
			viewHolder.triangleIv.setImageResource(R.drawable.ic_right_triangle);
		}
		ArrayList<CustomerServer> tmpList = customerServerList.get(groupPosition);
		// A non-empty group gets its size appended, so three consultants give "咨询人员[3]"; a null or
		// empty group shows the bare title.
		if (tmpList!=null && tmpList.size()>0) {
			viewHolder.titleTv.setText(group[groupPosition]+"["+tmpList.size()+"]");
		}else {
			viewHolder.titleTv.setText(group[groupPosition]);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches the group row's views so findViewById runs once per inflated row.
	 */
	static final class GroupViewHolder{
		ImageView triangleIv;
		TextView titleTv;
	}

	static final class ChildViewHolder{
		ImageView headIv;
		TextView nameTv;
		TextView unreadCountTv;
	}
}
