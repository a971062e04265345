/*
 * Looks up general-taxpayer qualification by a single identification number, with no check code.
 * The button listener rejects an empty number; otherwise it shows a wait popup and calls
 * changeCheckCodeOrSearch, which starts AsyncTaskToolNSRZG. That task fills the shared history
 * object with the kind and parameter, then queries through DataQueryRequest.build_NSRZG_XML. On
 * state 0 it formats the single returned record, saves it to history and opens the shared result
 * screen; states 1 and 2 show alerts.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.SearchHistory;
import com.ixlerel.invoice.search.model.YBNSRZG;

public class NsrzgSearchActivity extends YiyeActionBarActivity
{
	private EditText edtNsrNubber;
	private Button btnSearch;
	private BtnSearchNsrzg_Onclick btnSearchNsrzg_OnClickListener=new BtnSearchNsrzg_Onclick();
	/**
	 * Set on the UI thread in onClick before the task starts, and read by doInBackground.
	 */
	private String nsrNumber="";
	private Context context=this;

	/**
	 * Cleared and refilled by each search, then replaced by the saved copy when a search succeeds.
	 */
	private SearchHistory history=new SearchHistory();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsrzg_search);
		initView();
	}
	
	private void initView()
	{
		Common.modifyActionBar(getSupportActionBar());

		edtNsrNubber=(EditText)findViewById(R.id.edtnsrnumber);
		btnSearch=(Button)findViewById(R.id.btnSearchnsrzg);
		btnSearch.setOnClickListener(btnSearchNsrzg_OnClickListener);
	}
	
	
	/**
	 * Creates a new task on each call, because an AsyncTask can only execute once.
	 */
	private void changeCheckCodeOrSearch()
	{
		AsyncTaskToolNSRZG nsrzg=new AsyncTaskToolNSRZG();
		nsrzg.execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item, including home, closes the activity before the superclass handler runs.
		switch (item.getItemId())
		{
			case android.R.id.home:
				NsrzgSearchActivity.this.finish();
				break;
			default:
				NsrzgSearchActivity.this.finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public class AsyncTaskToolNSRZG extends AsyncTask<String, Integer, YBNSRZG>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected YBNSRZG doInBackground(String... params)
		{
			history.clearSearchHistory(context);
			history.setSearchKind("一般纳税人资格查询");
			String param="纳税人识别号：\n"+nsrNumber;
			history.setSearchPrama(param);

			DataQueryRequest dqr=new DataQueryRequest();
			// The empty YBNSRZG is replaced by the query result on the next line.
			YBNSRZG data=new YBNSRZG();
			data=dqr.build_NSRZG_XML(nsrNumber);
			return data;
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{
			if (isCancelled())
			{
				return;
			}
		}

		@Override
		protected void onPostExecute(YBNSRZG result)
		{
			// The wait popup opened in onClick is closed first, whatever the outcome.
			YiYeSearchInvoiceCommon.closeWaitPop();
			// State 0 means a result was found, 1 means nothing was found and 2 means no network;
			// any other state shows nothing further.
			switch (result.getState()) {
				case 0:
					// Only one record is formatted, since the query returns a single YBNSRZG.
					StringBuffer msg=new StringBuffer();
					msg.append("纳税人识别号：\n"+result.getNsrsbh());
					msg.append("\n纳税人名称：\n"+result.getNsrmc());
					msg.append("\n资格名称："+result.getNsrzglxmc());
					msg.append("\n有效期起："+result.getXyqq());
					msg.append("\n有效期止："+result.getYxqz());
					history.setSearchData(msg.toString());
					history.saveSearchHistory(history, context);
					// history now points to the object returned after saving; that object is added
					// to the list and sent to the result screen.
					history = history.getSearchHistory(context);
					AllSearchHistoryData.onAdd(context, history);

					Intent intent=new Intent();
					Bundle data=new Bundle();
					data.putString("title", "一般纳税人资格查询结果");
					data.putBoolean("showDeleteMenu", false);
					data.putSerializable("bscxHS", history);
					intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
					intent.putExtras(data);
					startActivity(intent);

					break;
				case 1:
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有查询到相关信息！", "确定",  context);
					break;
				case 2:
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有网络，请打开设备的网络！", "确定",  context);
					break;
				default:
					break;
			}
		}
	}

	class BtnSearchNsrzg_Onclick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			nsrNumber=edtNsrNubber.getText().toString().trim();
			// The number is trimmed first, so input made only of spaces counts as empty.
			if (nsrNumber.length()>0)
			{
				// The popup is shown before the task starts, so closeWaitPop in onPostExecute has
				// something to close.
				YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
				changeCheckCodeOrSearch();
			}
			else
			{
				String errorStr="纳税人识别号不能为空！";
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",errorStr , "确定",  context);
			}
		}
	}
}
