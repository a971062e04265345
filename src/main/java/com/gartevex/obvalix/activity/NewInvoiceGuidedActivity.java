/*
 * Invoice guide menu. It lists the second-level menu entries for group 2 and, on a tap, starts an
 * implicit Intent built from that entry's action, passing its label as the "label" extra. The
 * receiving screen can then use that extra as its title, as this one does in onCreate. The menu is
 * rebuilt in onCreate and again in every onResume.
 */
package com.gartevex.obvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import java.util.ArrayList;

public class NewInvoiceGuidedActivity extends YiyeActionBarActivity {

	private UITableView tableViewss;

	String[] mListMeum;

	private ArrayList<MenuItemData> mMenuItemDatas;

	@Override
	protected void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);

		setContentView(R.layout.activity_new_invoice_guide);

		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		initView();
	}

	/**
	 * Runs on both create and resume, so the entries are fetched again each time the screen
	 * returns to the front.
	 */
	private void initView() {

		Common.modifyActionBar(getSupportActionBar());

		mListMeum = getResources().getStringArray(R.array.invoice_guide);

		mMenuItemDatas = XversionManager.getsecondlevelmenuListview(this, 2).getMenuItemDatas();

		tableViewss = (UITableView) findViewById(R.id.tableView_newGuide);
		// Clearing first keeps the repeated calls from onResume from appending duplicate rows.
		tableViewss.clear();

		CustomClickListener listener = new CustomClickListener();
		tableViewss.setClickListener(listener);

		// Rows are added in the same order as mMenuItemDatas, so the index handed to the click
		// listener selects the matching entry.
		for (int i = 0; i < mMenuItemDatas.size(); i++) {
			MenuItemData menuItemData = mMenuItemDatas.get(i);
			BasicItem i1 = new BasicItem(menuItemData.getTitle());
			tableViewss.addBasicItem(i1);
		}
		tableViewss.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	private class CustomClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			Intent intent = new Intent();
			intent.setAction(mMenuItemDatas.get(index).getAction());
			String label = mMenuItemDatas.get(index).getLabel();
			intent.putExtra("label", label);
			startActivity(intent);
		}
	}
}
