/*
 * Shows one saved search record from the launching intent: a header row with search time, kind and
 * conditions, then one row per result block. The extras must carry the SearchHistory under
 * "bscxHS"; "title" and "showDeleteMenu" are optional. When the delete menu is shown, deleting
 * asks for confirmation, removes the record through AllSearchHistoryData by its id and closes the
 * screen if that succeeds.
 */
package com.ixlerel.invoice.search.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.SearchHistory;

/* @Description: 显示查询结果
 */
public class YiYeSearchHistoryActivity extends YiyeActionBarActivity {
	UITableView tableViewHS;
	/**
	 * onCreate overwrites this from the intent extras before the options menu is built.
	 */
	boolean showDeleteMenu = true;
	MenuItem menDelete;

	Context context = this;
	SearchHistory searchHistory = new SearchHistory();

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.yiye_search_invoice_history_list);
		initView();
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (showDeleteMenu) {
			getMenuInflater().inflate(R.menu.menu_bscx, menu);
			menDelete = menu.findItem(R.id.menu_item_bscx_delete);
		}
		return super.onCreateOptionsMenu(menu);
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		tableViewHS = (UITableView) findViewById(R.id.tableView_fpcy_list);
	}

	private void initData() {
		Intent intent = this.getIntent();
		Bundle data = intent.getExtras();
		// The title is read as a Serializable; if it is missing, the default title stays.
		String title = (String) data.getSerializable("title");
		if (title != null) setTitle(title);
		// Defaults to true when the extra is absent; both search screens pass false.
		showDeleteMenu = data.getBoolean("showDeleteMenu", true);

		searchHistory = (SearchHistory) data.getSerializable("bscxHS");

		// 基本说明初始化
		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

		RelativeLayout rl1 = (RelativeLayout) mInflater.inflate(R.layout.tsl_result_item, null);
		TextView text1 = (TextView) rl1.findViewById(R.id.txt_tsl_item);
		// The first row combines the time, kind and conditions; like every row it is not
		// clickable.
		text1.setText("查询时间：\n" + this.searchHistory.getSearchTime() + "\n查询类型：\n" + this.searchHistory.getSearchKind()
				+ "\n\n查询条件:\n" + this.searchHistory.getSearchPrama());
		ViewItem v1 = new ViewItem(rl1);
		v1.setClickable(false);
		tableViewHS.addViewItem(v1);

		// Splits on three newlines, e.g. "A\n\n\nB\n\n\n" gives rows "A" and "B", because trailing
		// empty pieces are dropped; empty data gives one blank row.
		String[] searchDatas = this.searchHistory.getSearchData().split("\n{3}");
		for (String searchData : searchDatas) {
			RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.tsl_result_item, null);
			TextView text = (TextView) rl.findViewById(R.id.txt_tsl_item);
			text.setText(searchData);
			ViewItem v = new ViewItem(rl);
			v.setClickable(false);
			tableViewHS.addViewItem(v);
		}
		tableViewHS.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_item_bscx_delete:
			/**
			 * 删除前确认
			 */
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle("提示：").setCancelable(false).setMessage("您正在删除本条查验记录！").setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

					// The toast and finish happen only when onDel reports success; otherwise the
					// screen stays open.
					if (AllSearchHistoryData.onDel(context, searchHistory.getSearchId())) {

						Toast.makeText(YiYeSearchHistoryActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
						YiYeSearchHistoryActivity.this.finish();
					}
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {

				}
			}).show();
			break;
		default:
			break;
		}
		// Returns false after any item, handled or not.
		return false;
	}

}
