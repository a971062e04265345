/*
 * Lists the second-level menu entries that XversionManager returns for menu 7 as rows of a
 * UITableView. Tapping a row starts the Intent stored in the entry at the same index. The title
 * can be replaced by a "label" extra.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import java.util.ArrayList;

public class TaxConsultActivity extends YiyeActionBarActivity implements UITableView.ClickListener {
	private UITableView tableView;
	private ArrayList<MenuItemData> menuItemDatas=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinvoice);
		initActionBar();
		initTableView();
	}

	private void initActionBar() {
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			this.setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());
	}

	private void initTableView() {
		tableView = (UITableView) findViewById(R.id.uiTableView);

		// 初始化菜单数据
		menuItemDatas = XversionManager.getsecondlevelmenuListview(this, 7)
				.getMenuItemDatas();
		// Rows are added in list order, so a row index equals its index in menuItemDatas, which
		// onClick relies on. commit is called only after all rows have been added.
		for (int i = 0; i < menuItemDatas.size(); i++) {
			tableView.addBasicItem(menuItemDatas.get(i).getTitle());
		}
		tableView.commit();
		tableView.setClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return false;
	}
	
	@Override
	public void onClick(int index) {
		// The index comes straight from the table and selects the entry's prepared Intent.
		startActivity(menuItemDatas.get(index).getIntent());
	}
}
