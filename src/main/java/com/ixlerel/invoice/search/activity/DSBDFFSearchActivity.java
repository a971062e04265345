/*
 * Screen for looking up a lost or stolen invoice by invoice code and number. A button tap trims
 * both fields into fpdm and fphm, shows a wait popup and starts AsyncTaskToolDSBDFP. Its
 * background step resets the shared history object, records the query text and calls
 * DataQueryRequest.build_BDDSFP_XML. Back on the UI thread, state 0 stores the result in history
 * and opens the history result screen by intent action, while states 1 and 2 show alerts.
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
import android.widget.LinearLayout;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DSBDFP;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.SearchHistory;

public class DSBDFFSearchActivity extends YiyeActionBarActivity implements View.OnClickListener {
	private Button btnSearchFplx;
	private EditText edtFpdm;
	private EditText edtFphm;
	/**
	 * fpdm and fphm are set on each tap before execute and then read by the background task.
	 */
	private String fpdm = "";
	private String fphm = "";
	private LinearLayout linearLayout;
	private Context context=this;
	/**
	 * Shared by every query on this screen, and replaced in onPostExecute by whatever
	 * getSearchHistory returns.
	 */
	private SearchHistory history=new SearchHistory();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fplx_search);
		initView();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		edtFpdm=(EditText)findViewById(R.id.edt_fplx_fpdm);
		edtFphm=(EditText)findViewById(R.id.edt_fplx_fphm);
		// The check code row stays hidden because this query reads only the code and number
		// fields.
		linearLayout=(LinearLayout)findViewById(R.id.linear_checkcode);
		linearLayout.setVisibility(View.GONE);
		
		btnSearchFplx=(Button)findViewById(R.id.btnSearchFplx);
		btnSearchFplx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearchFplx:
			fpdm=edtFpdm.getText().toString().trim();
			fphm=edtFphm.getText().toString().trim();
			// Both trimmed values must be non-empty; a code of only spaces trims to length 0 and
			// shows the alert instead of querying.
			if (fpdm.length()>0&&fphm.length()>0) {
				YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
				// A new task is built for each tap, since an AsyncTask instance can be executed
				// only once.
				AsyncTaskToolDSBDFP bddsfpTask = new AsyncTaskToolDSBDFP();
				bddsfpTask.execute();
			} else {
				Common.showAlert("错误提示", "必须填入要查询的发票号码、发票代码！", "确定", context);
			}
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, not only home, finishes the activity.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public class AsyncTaskToolDSBDFP extends AsyncTask<String, Integer, DSBDFP> {

		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected DSBDFP doInBackground(String... params) {
			// 清除历史记录
			history.clearSearchHistory(context);
			history.setSearchKind("丢失被盗发票查询");
			// The query text stored with the history entry puts each label and its value on
			// separate lines.
			String param="发票代码：\n"+fpdm+"\n发票号码：\n"+fphm;
			history.setSearchPrama(param);
			
			DSBDFP dsbdfp = new DSBDFP();
			DataQueryRequest dqr = new DataQueryRequest();
			// The request runs here, off the UI thread, and its state field decides the branch in
			// onPostExecute.
			dsbdfp = dqr.build_BDDSFP_XML(fpdm, fphm);
			return dsbdfp;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (this.isCancelled()) {
				return;
			}
		}

		@Override
		protected void onPostExecute(DSBDFP result) {
			// The popup is closed before the switch, so it goes away for every state.
			YiYeSearchInvoiceCommon.closeWaitPop();
			switch (result.getState()) {
			case 0:
				StringBuffer msg=new StringBuffer();
				msg.append("查询结果：\n"+result.getRetMsg());
				history.setSearchData(msg.toString());
				history.saveSearchHistory(history, context);
				// history is replaced by what getSearchHistory returns, so that object, not the
				// locally built one, is added to AllSearchHistoryData and sent on.
				history=history.getSearchHistory(context);
				AllSearchHistoryData.onAdd(context, history);
				
				Intent intent=new Intent();
				Bundle data=new Bundle();
				data.putString("title", "丢失被盗发票查询结果");
				data.putBoolean("showDeleteMenu",false);
				// The result screen gets a title, showDeleteMenu set to false and the entry under
				// the key bscxHS; the intent is matched by its action string alone.
				data.putSerializable("bscxHS", history);
				intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
				intent.putExtras(data);
				startActivity(intent);
				break;
			case 1:
				Common.showAlert("错误提示", "没有查询到相关信息！", "确定", context);
				break;
			case 2:
				Common.showAlert("错误提示", "没有网络，请打开设备的网络！", "确定", context);
				break;
			// Any other state closes the popup without a message.
			default:
				break;
			}
		}

		@Override
		protected void onCancelled() {
			
		}

	}
}
