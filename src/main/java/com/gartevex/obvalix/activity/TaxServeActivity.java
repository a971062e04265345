/*
 * Lists the menu entries that XversionManager returns for the value 4 in a UITableView; tapping a
 * row starts that entry's intent. The rows are rebuilt in both onCreate and onResume, so a first
 * launch builds them twice. The title changes for three cities.
 */
package com.gartevex.obvalix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;
import com.ixlerel.Xversion.manager.XversionResult;
import com.ixlerel.app.install.area.NowAreaValue;

import java.util.ArrayList;

public class TaxServeActivity extends YiyeActionBarActivity{
	private UITableView uiTable;
	String[] menuTitle;
	NowAreaValue nowAreaData = new NowAreaValue();
	static final String TAG = "MyInvoiceActivity";
	private  ArrayList<MenuItemData> menuItemDatas;
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_myinvoice);
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label))
			setTitle(label);
		Common.modifyActionBar(getSupportActionBar());	
		menuTitle =  getResources().getStringArray(R.array.my_invoice);		
		uiTable = (UITableView) findViewById(R.id.uiTableView);			
		addUITableItem();
		uiTable.commit();
		uiTable.setClickListener(new clickLinstener());		
	}
	
	private void addUITableItem(){
		// Clearing first stops rows from being added twice when onResume rebuilds the list.
		uiTable.clear();
		XversionResult xResult= XversionManager.getsecondlevelmenuListview(this, 4);
		// The list is kept in a field because clickLinstener maps a tapped row to its entry by
		// index.
		menuItemDatas = xResult.getMenuItemDatas();
		Log.d("menuItemDatas的值","----"+menuItemDatas.toString());
		for (int i = 0; i < menuItemDatas.size(); i++) {
			// Rows are added in list order, so row index and list index match.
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
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		String cityname = nowAreaData.NowAreaCityName(this);
		Log.d("获取的当前城市","---"+cityname);
		// equals is called on cityname, so NowAreaCityName must return a non-null string here.
		if(cityname.equals("湛江")||cityname.equals("梅州")||cityname.equals("茂名")){
			setTitle("便民办税");
		}
		uiTable = (UITableView) findViewById(R.id.uiTableView);			
		addUITableItem();
		uiTable.commit();
		uiTable.setClickListener(new clickLinstener());
	}
	
	class clickLinstener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			// The index comes from the table and relies on the row order set in addUITableItem.
			startActivity(menuItemDatas.get(index).getIntent());
		}
	}
}
