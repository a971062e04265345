/*
 * Screen that searches invoice loss declarations by the declarant name typed into one field. A tap
 * with non-blank text disables the button, shows a wait popup and starts AsyncTaskToolNSRZG with
 * the trimmed name. The background step resets the shared history, records the name and calls
 * DataQueryRequest.build_FPYSSM_XML. On the UI thread openBtn undoes closeBtn; then state 0 joins
 * all returned declarations into one text, stores it in history and opens the history result
 * screen, while states 1 and 2 show alerts.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.FPYSSM;
import com.ixlerel.invoice.search.model.SearchDataFPYSSM;
import com.ixlerel.invoice.search.model.SearchHistory;

public class FPYSSMSearchActivity extends YiyeActionBarActivity implements View.OnClickListener {
	private Button btnSearchfpyssm;
	private EditText edtfpyssm;
	private Context context=this;
	private SearchHistory history=new SearchHistory();
	
	@Override
	protected void onCreate(Bundle saveInstancestate) {
		super.onCreate(saveInstancestate);
		setContentView(R.layout.activity_fpyssm_search);
		initView();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		edtfpyssm=(EditText)findViewById(R.id.edtfpyssm);
		btnSearchfpyssm=(Button)findViewById(R.id.btnSearchfpyssm);
		btnSearchfpyssm.setOnClickListener(this);
	}
	
	/**
	 * closeBtn and openBtn are paired: disabling the button blocks a second query while one runs,
	 * and onPostExecute calls openBtn to enable it again.
	 */
	private void closeBtn() {
		btnSearchfpyssm.setEnabled(false);
		Common.showWaitPop("正在查询……",context);
	}
	
	private void openBtn() {
		btnSearchfpyssm.setEnabled(true);
		Common.disMissPop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearchfpyssm:
			// Text made only of whitespace trims to empty and counts as missing.
			if (TextUtils.isEmpty(edtfpyssm.getText().toString().trim())) {
				Common.showAlert("提示", "声明人不能为空！", "确定", context);
			} else {
				closeBtn();
				AsyncTaskToolNSRZG nsrfpcytask = new AsyncTaskToolNSRZG();
				// The name travels as params[0] rather than through a field.
				nsrfpcytask.execute(edtfpyssm.getText().toString().trim());
			}
			break;

		default:
			break;
		}
		
	}
	
	public class AsyncTaskToolNSRZG extends AsyncTask<String, Integer, SearchDataFPYSSM> {
		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected SearchDataFPYSSM doInBackground(String... params) {
			// 清除历史记录
			history.clearSearchHistory(context);
			history.setSearchKind("发票遗失声明");
			// params[0] is the trimmed name given to execute.
			String param="声明人：\n"+params[0];
			history.setSearchPrama(param);
			
			DataQueryRequest dqr = new DataQueryRequest();
			SearchDataFPYSSM data = dqr.build_FPYSSM_XML(params[0]);

			return data;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (this.isCancelled()) {
				return;
			}
		}

		@Override
		protected void onPostExecute(SearchDataFPYSSM result) {
			// Called before the switch, so the button comes back and the popup closes for every
			// state.
			openBtn();
			switch (result.getState()) {
			case 0:
				StringBuffer msg=new StringBuffer();
				// Each declaration adds name, text and date blocks followed by three newlines, so
				// two items give two blocks with blank lines between them; an empty list leaves
				// msg empty, yet it is still saved and shown.
				for (FPYSSM item:result.getFpyssmList()) {
					msg.append("声明人：\n"+item.getName());
					msg.append("\n声明内容：\n"+item.getTxt());
					msg.append("\n发布日期：\n"+item.getFpdate());
					msg.append("\n\n\n");
				}
				
				history.setSearchData(msg.toString());
				history.saveSearchHistory(history, context);
				// As with the other search screen, the entry that getSearchHistory returns
				// replaces the local one before it is added and sent.
				history=history.getSearchHistory(context);
				AllSearchHistoryData.onAdd(context, history);
				
				Intent intent=new Intent();
				Bundle data=new Bundle();
				data.putString("title", "发票遗失声明查询结果");
				data.putBoolean("showDeleteMenu",false);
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
			default:
				break;
			}
		}

		@Override
		protected void onCancelled() {
			
		}

	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including home, closes this screen.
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

}
