/*
 * Sets the title from the "label" extra and styles the action bar. It then creates a
 * Search_Fragment_Menu_Adapter over one Search_Fragment_MenuA, placed in mume_content at index 0.
 * Home depends on pageMenuIndex: 2 returns to menu fragment 0, and any other value finishes the
 * activity. The setarea item fires an implicit action intent.
 */
package com.gartevex.obvalix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.fragments.Search_Fragment_MenuA;
import com.gartevex.obvalix.fragments.Search_Fragment_Menu_Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票查验
 * 
 */
public class InvoiceCheckActivity extends YiyeActionBarActivity {

	static final String TAG = "InvoiceCheckActivity";
	public List<Fragment> fragmentsMenu = new ArrayList<Fragment>(); // 菜单Fragment列表
	public Search_Fragment_Menu_Adapter menuAdapter; // 菜单Fragment适配器
	/**
	 * Not assigned here, so it stays 0 unless other code sets it; 0 and 1 both make Home finish
	 * the activity.
	 */
	public int pageMenuIndex; // 当前菜单界面ID

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_invoice_check);
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		initView();
		initData();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
	}

	/**
	 * The adapter gets the list after the fragment is added, so index 0 refers to
	 * Search_Fragment_MenuA.
	 */
	private void initData() {
		fragmentsMenu.add(new Search_Fragment_MenuA());
		menuAdapter = new Search_Fragment_Menu_Adapter(this, fragmentsMenu,
				R.id.mume_content, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Each branch returns, so Home never reaches the setarea case below.
			switch (pageMenuIndex) {
			case 1:

				this.finish();
				return false;
			case 2:
				menuAdapter.changeMenuFragment(0);// 返回主菜单
				return false;
			default:
				this.finish();
				return false;

		}
		// The action string is resolved by the system to whatever component declares it; if none
		// does, startActivity throws ActivityNotFoundException.
		case R.id.setarea:
			Intent intent = new Intent();
			intent.setAction("ACTIVITY_YIYE_SEARCH_SETAREA");
			startActivity(intent);
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Fires the same implicit setarea intent as the menu item, for use as a view click listener.
	 */
	class Btn_SetAreaOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction("ACTIVITY_YIYE_SEARCH_SETAREA");
			startActivity(intent);
		}
	}

}
