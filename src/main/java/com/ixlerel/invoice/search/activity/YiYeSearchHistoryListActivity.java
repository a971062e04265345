/*
 * Shows the saved invoice-check history as a tappable table and lets the user clear it. Each
 * onResume starts an AsyncTaskToolTSL that loads the history lists off the UI thread and hands
 * them to initData. initData binds the table on its first call and rebuilds the rows on every
 * later load. Each row carries its SearchHistoryList as a tag, so BSCXClickListener can fetch the
 * full SearchHistory by id and pass it on under "bscxHS". The clear menu item empties the stored
 * history and the table, and asks first unless the "NoWarming" preference was saved as true.
 */
package com.ixlerel.invoice.search.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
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
import com.ixlerel.invoice.search.model.SearchHistoryList;

import java.util.ArrayList;
import java.util.List;

public class YiYeSearchHistoryListActivity extends YiyeActionBarActivity {

	/**
	 * Stays null until the first initData call binds it, which is also when the click listener is
	 * attached; later loads reuse it.
	 */
	UITableView tableView;
	/**
	 * One toast is kept and reused, so repeated clears update the same message instead of creating
	 * new ones.
	 */
	Toast toast;

	/**
	 * Lets the inner task and listener classes pass the activity as a Context.
	 */
	Context context = this;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.yiye_search_invoice_history_list);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is created on every resume because an AsyncTask instance can execute only
		// once; reloading here also refreshes the list after returning from another screen.
		new AsyncTaskToolTSL()
				.execute(new String[0]);
	}

	@Override
	public void onBackPressed() {
		// Cancels a clear-confirmation toast still on screen so it does not outlive the activity.
		if (toast != null) {
			toast.cancel();
		}
		super.onBackPressed();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());

	}

	private void initData(List<SearchHistoryList> value) {
		// Clearing the existing rows first keeps repeated resumes from appending duplicate
		// entries.
		if (tableView != null) {
			tableView.clear();
		} else {
			tableView = (UITableView) findViewById(R.id.tableView_fpcy_list);
			// 设置点击监听
			BSCXClickListener tableViewclick = new BSCXClickListener();
			tableView.setClickListener(tableViewclick);
		}
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (SearchHistoryList item : value) {
			RelativeLayout v = (RelativeLayout) mInflater.inflate(
					R.layout.tsl_result_item, null);
			TextView text = (TextView) v.findViewById(R.id.txt_tsl_item);
			// Each row shows two lines, the kind and then the time.
			text.setText(item.getItemKind() + "\n" + item.getItemTime());
			// The tag is the only link from a row back to its record; the click listener reads it
			// to get the id.
			text.setTag(item);
			ViewItem v2 = new ViewItem(v);
			v2.setClickable(true);
			tableView.addViewItem(v2);
		}
		// Called once, after every row is added; an empty list yields an empty table.
		tableView.commit();
	}

	public class AsyncTaskToolTSL extends
			AsyncTask<String, Integer, Object> {

		@Override
		protected void onCancelled() {

		}

		@Override
		protected Object doInBackground(String... params) {
			List<SearchHistoryList> result = AllSearchHistoryData
					.getHistoryLists(YiYeSearchHistoryListActivity.this.context);
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (isCancelled()) {

			}
		}

		@Override
		protected void onPostExecute(Object value) {
			List<SearchHistoryList> arrayList = new ArrayList<SearchHistoryList>();
			// The value is whatever doInBackground returned, the list from AllSearchHistoryData.
			arrayList = (List<SearchHistoryList>) value;
			YiYeSearchHistoryListActivity.this.initData(arrayList);
		}

		@Override
		protected void onPreExecute() {
		}
	}

	// 定义发票查询记录监听事件
	private class BSCXClickListener implements UITableView.ClickListener {
		@Override
		public void onClick(int index) {
			// index is the row position reported by the table, in the same order the rows were
			// added in initData.
			ViewItem name = tableView.getViewItem(index);
			TextView clickItem = (TextView) name.getView().findViewById(
					R.id.txt_tsl_item);
			SearchHistoryList sl = (SearchHistoryList) clickItem.getTag();
			SearchHistory searchHistory = new SearchHistory();
			// Only the id from the tag is used; the full SearchHistory is read through
			// AllSearchHistoryData by that id.
			searchHistory = AllSearchHistoryData.getHistoryById(
					YiYeSearchHistoryListActivity.this.context, sl.getItemId());

			Intent intent = new Intent();

			Bundle data = new Bundle();
			data.putSerializable("bscxHS", searchHistory);

			// The target screen is resolved by this action string, so it must match the action
			// declared for the result activity.
			intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
			intent.putExtras(data);
			startActivity(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.clear_invoicecheck:
			SharedPreferences cwsp = getSharedPreferences("InvoiceCheck", 0);
			// Defaults to false, so the first clear always asks for confirmation.
			Boolean NoWarming = cwsp.getBoolean("NoWarming", false);
			
			if (!NoWarming) {
				final String[] ArrayFruit = {"不再提示"};//提示内容
			    // The box starts unchecked because NoWarming is false in this branch; element 0 of
			    // this array is what gets saved on confirm.
			    final boolean[] ArrayFruitSelected = {NoWarming};//默认不选择
			    Dialog alertDialog =new AlertDialog.Builder(this).setTitle("确定清空办税查询记录？")
						.setIcon(R.drawable.trash)
						.setPositiveButton("确定", new DialogInterface.OnClickListener(){//确认按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Clearing happens only on confirm; cancel leaves both the history
								// and the table untouched.
								AllSearchHistoryData
										.onClear(getBaseContext());
								if (tableView != null) {
									tableView.clear();
								}
								if (toast == null) {
									toast = Toast.makeText(
											getApplicationContext(), "办税查询记录清空完毕",
											Toast.LENGTH_LONG);
								} else {
									toast.setText("办税查询记录清空完毕");
								}
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								
								//保存设置
				                SharedPreferences m_Sharedpre= getSharedPreferences("InvoiceCheck",MODE_APPEND);
				                SharedPreferences.Editor editor_com=m_Sharedpre.edit();
				                // Saves the checkbox state, so a saved true makes later clears
				                // skip this dialog and take the else branch.
				                editor_com.putBoolean("NoWarming",ArrayFruitSelected[0]);
				                editor_com.commit();           
							}
			        })
			        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
			            public void onClick(DialogInterface dialog, int which) {
			            }
			        }).setMultiChoiceItems(ArrayFruit, ArrayFruitSelected,           
				             new DialogInterface.OnMultiChoiceClickListener() {          
				                     public void onClick(DialogInterface dialog, int which,                 
				                    		 boolean isChecked) {                  
				                     } 
				         }).create();
			    alertDialog.show();			     
			} else {
				// Performs the same steps as the confirm handler, without asking, because the user
				// opted out earlier.
				AllSearchHistoryData.onClear((this.getBaseContext()));
				if (tableView != null) {
					tableView.clear();
				}
				if (toast == null) {
					toast = Toast.makeText(getApplicationContext(), "办税查询记录清空完毕",
							Toast.LENGTH_LONG);
				} else {
					toast.setText("办税查询记录清空完毕");
				}
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		// Any other menu item closes the activity.
		default:
			finish();
			break;
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_invoicecheck, menu);
		return super.onCreateOptionsMenu(menu);
	}
}
