/*
 * Shows a table whose rows come from XversionManager.getsecondlevelmenuListview(this, 5); tapping
 * a row starts that row's stored Intent. The title is replaced by the "label" extra when one is
 * passed. Home finishes the activity, while the login and suggest items open their own activities.
 */
package com.gartevex.obvalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import java.util.ArrayList;

public class FeedbackActivity extends YiyeActionBarActivity {
	private UITableView uiTable;

	private static final String[] TITLES = new String[] { "投诉建议",  "问卷调查" ,};
	private Context context = this;
	private ArrayList<MenuItemData> menuItemDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		String label = getIntent().getStringExtra("label");

		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());
		uiTable = (UITableView) findViewById(R.id.uiTableViewFeed);
		// The rows must all be added before commit(); they are added in list order, so the row
		// index the click listener receives is the same as the position in menuItemDatas.
		initView();
		uiTable.commit();
		uiTable.setClickListener(new clickLinstener());
	}

	class clickLinstener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			// The index is used directly against menuItemDatas; this holds because initView adds
			// exactly one row per entry.
			startActivity(menuItemDatas.get(index).getIntent());
		}
	}

	private void initView() {
		menuItemDatas = XversionManager.getsecondlevelmenuListview(this, 5)
				.getMenuItemDatas();
		int i;
		for (i = 0; i < menuItemDatas.size(); i++) {
			uiTable.addBasicItem(menuItemDatas.get(i).getTitle());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			FeedbackActivity.this.finish();
			break;
		case R.id.login:
			Intent intent = new Intent(FeedbackActivity.this,
					MyInvoiceLoginActivity.class);
			startActivity(intent);
			break;
		case R.id.suggest:
			Intent intent1 = new Intent(FeedbackActivity.this,
					BSFK_tsjy.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
		// Returns false for every item, including the ones that were handled.
		return false;
	}

}
