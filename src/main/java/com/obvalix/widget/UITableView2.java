/*
 * Shows a two-level grouped list with a rounded-section look. Each group row shows one title, and
 * each child row shows a name, address, phone and zip code taken from a MapListInfo. Callers add a
 * group, then add children, which go into the group added most recently, and call commit once the
 * batch is done. The view and its inner adapter hold the same two list objects, so additions
 * change the adapter's data directly and commit only has to ask it to refresh.
 */
package com.obvalix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.model.MapListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list view that models iOS like tableview
 * 
 */
public class UITableView2 extends ExpandableListView {

	private static final String TAG = "UITableView2";
	
	private static final String TITLE = "title";
	private static final String SUBTITLE1 = "sub1";
	private static final String SUBTITLE2 = "sub2";
	private static final String SUBTITLE3 = "sub3";
	private static final String SUBTITLE4 = "sub4";

	private UIExpandableAdater mAdapter;

	/**
	 * Index of the group added last. It stays -1 until the first addGroupItem, so adding a child
	 * before any group makes get(-1) throw.
	 */
	private int groupPos = -1;
	/**
	 * One map per group, holding its title under TITLE. Index i here matches index i in
	 * mChildItem.
	 */
	private List<Map<String, Object>> mGroupItem = new ArrayList<Map<String,Object>>();
	/**
	 * Per-group lists of child maps. addGroupItem keeps this the same length as mGroupItem.
	 */
	private List<List<Map<String, Object>>> mChildItem = new ArrayList<List<Map<String,Object>>>();

	public UITableView2(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The adapter keeps these same list references, so later additions appear after commit
		// without any copying.
		mAdapter = new UIExpandableAdater(context, mGroupItem, mChildItem);

		setAdapter(mAdapter);

		// Removes the expand arrow and the row dividers, so only the row backgrounds draw the
		// sections.
		setGroupIndicator(null);
		setDivider(null);

	}

	/**
	 * 提交上面添加的项目列表的更改
	 */
	public void commit() {
		// Adding items does not redraw anything; call this after a batch of addGroupItem and
		// addChildItem calls.
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * add group item
	 * @param item
	 */
	public void addGroupItem(String item) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put(TITLE, item);
		mGroupItem.add(m);
		/* 为改组添加空子项目 */
		List<Map<String, Object>> p = new ArrayList<Map<String, Object>>();
		// Every group gets an empty child list, so getChildrenCount works for a group with no
		// children and groupPos always points at a valid child list.
		mChildItem.add(p);
		
		groupPos++;
	}
	/**
	 * add child item
	 * @param item
	 */
	public void addChildItem(String item) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put(TITLE, item);
		// Goes into the newest group only. Once another group follows, children can no longer be
		// added to an earlier group.
		mChildItem.get(groupPos).add(m);
	}
	
	/**
	 * 根据查询到的数据，增加到child中
	 * @param info
	 */
	public void addChildItem(MapListInfo info) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put(SUBTITLE1, info.getName());
		m.put(SUBTITLE2, info.getAddress());
		m.put(SUBTITLE3, info.getPhone());
		m.put(SUBTITLE4, info.getZipCode());
		mChildItem.get(groupPos).add(m);
	}
	
	/**
	 * 这是将项添加到UI表的地方
	 */
	public class UIExpandableAdater extends BaseExpandableListAdapter {

		private List<Map<String, Object>> mGroupItem;

		private List<List<Map<String, Object>>> mChildItem;

		private LayoutInflater mInflater;

		public UIExpandableAdater(Context context, List<Map<String, Object>> groupItem, List<List<Map<String, Object>>> childItem) {

			mInflater = LayoutInflater.from(context);
			mGroupItem = groupItem;
			mChildItem = childItem;
		}
		
		@Override
		public int getGroupCount() {
			return mGroupItem.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mChildItem.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mGroupItem.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mChildItem.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Picks the row background by position so the groups read as one rounded block. With
			// three groups, 0 gets the top layout, 1 the middle and 2 the bottom; a lone group
			// gets the single layout. A fresh row is inflated on every call and convertView is not
			// reused, so a recycled row never keeps another position's background.
			if (mGroupItem.size() > 1) {
				if (groupPosition == 0) {
					convertView = mInflater.inflate(R.layout.list_item_top, parent, false);
				} else if (groupPosition == (mGroupItem.size() - 1)) {
					convertView = mInflater.inflate(R.layout.list_item_bottom, parent, false);
				} else {
					convertView = mInflater.inflate(R.layout.list_item_middle, parent, false);
				}
			} else if (mGroupItem.size() == 1) {
				convertView = mInflater.inflate(R.layout.list_item_single, parent, false);
			}
			convertView.setClickable(false);
			convertView.setFocusable(false);
			TextView tv = (TextView) convertView.findViewById(R.id.title);
			tv.setText((String) mGroupItem.get(groupPosition).get(TITLE));
			
			// Group rows show only the title; the layout's subtitle view is hidden.
			convertView.findViewById(R.id.subtitle).setVisibility(View.GONE);
			
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			
			// Unlike group rows, child rows reuse convertView because they all share one layout.
			// Every field is set on each call, so no stale text remains.
			if (convertView == null)
				convertView = mInflater.inflate(br.com.dina.ui.R.layout.map_data_list_item_middle, parent, false);
			
			TextView tv = (TextView) convertView.findViewById(br.com.dina.ui.R.id.officeName);
			tv.setTextColor(getResources().getColor(R.color.yiye_second_black));
			tv.setText((String) mChildItem.get(groupPosition).get(childPosition).get(SUBTITLE1));

			TextView tv1 = (TextView) convertView.findViewById(br.com.dina.ui.R.id.officeAddress);
			tv1.setText((String) mChildItem.get(groupPosition).get(childPosition).get(SUBTITLE2));
			
			TextView tv2 = (TextView) convertView.findViewById(br.com.dina.ui.R.id.officePhone);
			// The phone text is shown after the fixed "(0750)" prefix.
			tv2.setText("(0750)" + (String) mChildItem.get(groupPosition).get(childPosition).get(SUBTITLE3));
			
			TextView tv3 = (TextView) convertView.findViewById(br.com.dina.ui.R.id.officeZipCode);
			tv3.setText((String) mChildItem.get(groupPosition).get(childPosition).get(SUBTITLE4));
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

}
