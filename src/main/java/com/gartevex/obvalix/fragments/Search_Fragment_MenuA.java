/*
 * Shows a table of menu entries fetched from XversionManager and opens the tapped entry's intent,
 * but only while a network connection is up. Each onResume sets the host InvoiceCheckActivity's
 * page index to 1, finds or clears the table, and then rebuilds the rows. The menuItemDatas field
 * is shared by the rebuild and the click listener, so a tapped row index reads the same list that
 * produced the rows.
 */
package com.gartevex.obvalix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.InvoiceCheckActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import java.util.ArrayList;

public class Search_Fragment_MenuA extends YiyeFragment {
	private UITableView tableView_Function_Menu;
	private ArrayList<MenuItemData> menuItemDatas;
	private InvoiceCheckActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_search_menu_a, container,
				false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast assumes the host is InvoiceCheckActivity; any other host throws
		// ClassCastException here.
		activity = (InvoiceCheckActivity) getActivity();
		activity.pageMenuIndex = 1;// 设置当前pageMenuIndex的index
		// The cached table is reused only if it is still the widget in the current view; after the
		// view is recreated it is looked up again. Clearing stops rows from piling up on every
		// resume.
		if (tableView_Function_Menu != null
				&& getView().findViewById(R.id.tableView_searchMenuA) == tableView_Function_Menu) {

			tableView_Function_Menu.clear();
		} else {
			// The table is found through this fragment's own view.
			tableView_Function_Menu = (UITableView) getView()
					.findViewById(R.id.tableView_searchMenuA);
		}
		this.tableViewAddItem();
	}

	private void tableViewAddItem() {

		CustomClickListener tableViewClickListener = new CustomClickListener();
		tableView_Function_Menu.setClickListener(tableViewClickListener);
		// The list is fetched again on every rebuild and replaces the field, so click indices
		// always match the rows now shown.
		menuItemDatas = XversionManager
				.getsecondlevelmenuListview(this.getActivity(), 3)
				.getMenuItemDatas();// 得到解析的菜单

		// Rows are added in list order, so table row i is list entry i, which onClick relies on.
		for (int i = 0; i < menuItemDatas.size(); i++) {
			MenuItemData nowMenuDataItem = menuItemDatas.get(i);
			BasicItem bi1 = new BasicItem(nowMenuDataItem.getTitle());
			bi1.setDrawable(nowMenuDataItem.getIcon());
			tableView_Function_Menu.addBasicItem(bi1);
		}
		// The added rows only appear after commit.
		tableView_Function_Menu.commit();// 提交修改
	}

	// 判断网络是否可用
	public static boolean isNetworkConnected(Context context) {
		// getActiveNetworkInfo returns null when no network is active, which counts as not
		// connected.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isConnected();
		}
		return false;
	}

	private class CustomClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {

			// When offline, the tap shows an alert instead of launching anything.
			if (!isNetworkConnected(getActivity())) {
				Common.showAlert("敬告", "网络连接不上", "确定", getActivity());
			} else {
				Intent menuItemIntent = menuItemDatas.get(index).getIntent();
				startActivity(menuItemIntent);
			}

		}
	}

}
