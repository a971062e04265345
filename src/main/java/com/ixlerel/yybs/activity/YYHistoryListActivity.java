/*
 * Lists the saved appointment records and opens one record's detail screen on tap. Each onResume
 * starts an AsyncTask that reads all records from the local database off the main thread, then
 * clears the table and shows a progress dialog. onPostExecute passes the records to initView,
 * which rebuilds the table and dismisses the dialog. Cancelling the dialog or pressing home
 * cancels the running task. Each row keeps its record id as a string, so the click listener can
 * load that single record again.
 */
package com.ixlerel.yybs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;
import com.ixlerel.yybs.model.YYBS;
import com.ixlerel.yybs.model.YYBSLIST;

import java.util.ArrayList;
import java.util.List;

public class YYHistoryListActivity extends YiyeActionBarActivity {
	
	UITableView tableViewHistory;
	/**
	 * Holds the task started by the latest onResume, so both cancel paths stop the load that is
	 * currently running.
	 */
	AsyncTaskYYBS_LIST historyList;
	Context context = YYHistoryListActivity.this;
	private Dialog mdDialog;
	
	@Override
	protected void onCreate(Bundle savedInstancestate){
		super.onCreate(savedInstancestate);
		setContentView(R.layout.activity_yybs_history_list);
		Common.modifyActionBar(getSupportActionBar());
	}
	
	private void initData(){
		
	}
	
	/**
	 * The first call finds the table and attaches the click listener. Later calls only clear the
	 * old rows, so the listener is attached just once.
	 */
	private void initView(List<YYBSLIST> value){
		if(tableViewHistory != null){
			tableViewHistory.clear();
		}else{
			tableViewHistory = (UITableView)findViewById(R.id.tv_yybs_yyhistory);
			YYBSLISTClickListener fzywListener = new YYBSLISTClickListener();
			tableViewHistory.setClickListener(fzywListener);
		}
		
		for(YYBSLIST item : value){
			BasicItem bi = new BasicItem(item.getYyXlh());
			String stateTab;
			// The state must be a numeric string, or parseInt throws. Example: state 3, like any
			// value other than 0, 1 or 2, falls through to the success text and icon.
			switch(Integer.parseInt(item.getYyState())){
			//0  还没有到大厅取号 ； 1 预约受理号已过期 ；2 已取消预约 ； 其他为成功预约办税
				case 0:
					stateTab = "还没有到大厅取号！";
					bi.setDrawable(R.drawable.yy_no_number);
					break;
				case 1:
					stateTab = "预约受理号已过期！";
					bi.setDrawable(R.drawable.yy_time_out);
					break;
				case 2:
					stateTab = "已取消预约！";
					bi.setDrawable(R.drawable.yy_cancle);
					break;
				default:
					stateTab = "成功预约办税！";
					bi.setDrawable(R.drawable.yy_has_number);
			}
			bi.setSubtitle(stateTab);
			// The record id is kept as a decimal string in the item's URL value and parsed back to
			// a long in YYBSLISTClickListener.
			bi.setUrlValue(Long.valueOf(item.getId()).toString());
			tableViewHistory.addBasicItem(bi);
		}
		
		tableViewHistory.commit();
		
		// Closes the loading dialog opened in onResume once the rows are in place.
		if(mdDialog != null && mdDialog.isShowing()){
			mdDialog.dismiss();
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		//异步取值
		 historyList = new AsyncTaskYYBS_LIST();
		 historyList.execute();
		 
		 // Old rows are cleared at once, so stale states are not shown while the task reloads
		 // them.
		 if(tableViewHistory != null){
			 tableViewHistory.clear();
		 }
		 
		//显示正在装入的对话方块。。。  
			if(mdDialog==null)
				mdDialog = new YiyeDialogFactory().CreateProgressDialog("提示", "正在载入预约记录和刷新状态……", context);
			// The dialog is built once and reused on later resumes. Touching outside does not
			// close it; only a cancel does, and a cancel also stops the loading task.
			if(mdDialog!=null){
				mdDialog.setCanceledOnTouchOutside(false);
				mdDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						Log.d("触发了dialog的cancel事件", "--------触发了dialog的cancel事件");
						if(historyList != null){
							historyList.cancel(true);
						}
					}
				});
				mdDialog.show();
			}	
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		case android.R.id.home:
			if(historyList != null){
				historyList.cancel(true);
			}
			this.finish();
			break;
		}
		
		return false;
	}
	
	private class AsyncTaskYYBS_LIST extends AsyncTask<String, Integer, Object> {
		
		@Override
		protected void onPreExecute(){
			
		}
		
		@Override
		protected Object doInBackground(String... params) {
			Object result = DatabaseYYbsHelper.getAllObjectList(context);
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress){
			if(this.isCancelled()){
				return;
			}
		}
		
		@Override
		protected void onPostExecute(Object value){
			List<YYBSLIST> list = new ArrayList<YYBSLIST>();
			// The database helper's result is treated as a list of YYBSLIST, and it replaces the
			// empty list created just above.
			list = (List<YYBSLIST>)value;
			initView(list);		
	   }
		
		@Override
		protected void onCancelled(){
			if(context==null){
				return;
			}			
		}

	}
	
	private class YYBSLISTClickListener implements UITableView.ClickListener{
		@Override
		public void onClick(int index) {
			BasicItem name = (BasicItem)tableViewHistory.getBasicItem(index);		
			// Reads back the id stored by initView, loads that one record, and passes it under the
			// key yybslist to the screen registered for the action.
			long yyId = Long.valueOf(name.getUrlValue());
			
			YYBS yybs = new YYBS();
			yybs = DatabaseYYbsHelper.getOneBtId(context,yyId);
			
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putSerializable("yybslist", yybs);
			intent.setAction("ACTIVITY_YIYE_YYBS_YYDT");
			intent.putExtras(data);
			startActivity(intent);
		}
	}
}
