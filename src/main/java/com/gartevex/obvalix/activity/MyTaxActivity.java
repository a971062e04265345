/*
 * Tax menu screen. It lists the second-level menu entries that XversionManager returns for group 8
 * and starts each entry's own Intent when that row is tapped. Rows are added in list order, so a
 * tapped index maps straight to menuItemDatas.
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
import com.ixlerel.Xversion.manager.XversionResult;

import java.util.ArrayList;

public class MyTaxActivity extends YiyeActionBarActivity {

	static final String TAG = "MyInvoiceActivity";

	String[] menuTitle;

	private UITableView uiTable;

	private ArrayList<MenuItemData> menuItemDatas;

	@Override
	protected void onCreate(Bundle saveInstanceState) {

		super.onCreate(saveInstanceState);

		setContentView(R.layout.activity_mytax);

		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}

		 // An optional "label" extra becomes the screen title.
		 Common.modifyActionBar(getSupportActionBar());

		menuTitle = getResources().getStringArray(R.array.mytax);
		uiTable = (UITableView) findViewById(R.id.myTax_uiTableView);
		addUITableItem();
		uiTable.commit();	
		uiTable.setClickListener(new clickLinstener());
	}

	private void addUITableItem() {
		// The table is filled once in onCreate; the entries are not reloaded on resume.
		XversionResult xResult = XversionManager.getsecondlevelmenuListview(this, 8);
		menuItemDatas = xResult.getMenuItemDatas();
		for(int i=0;i<menuItemDatas.size();i++){
			uiTable.addBasicItem(menuItemDatas.get(i).getTitle());
		}
		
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
		// Always returns false, even after finishing on Home.
		return false;
	}
	
	class clickLinstener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			startActivity(menuItemDatas.get(index).getIntent());
		}
	}

}
