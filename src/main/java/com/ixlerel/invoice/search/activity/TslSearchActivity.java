/*
 * Looks up export tax-refund rates by product code, product name or both. The click listener
 * checks the two fields, shows a wait popup and starts AsyncTaskToolTSL. On a worker thread the
 * task records the query in the shared SearchHistory and fetches results through DataQueryRequest.
 * On the UI thread, onPostExecute closes the popup and, for state 0, turns every returned item
 * into text, saves it as a history entry and opens the result screen; states 1 and 2 show alerts
 * instead. The listener writes productCode and productName before the task starts, and the task
 * reads them.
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
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.SearchDataTsl;
import com.ixlerel.invoice.search.model.SearchHistory;
import com.ixlerel.invoice.search.model.SearchItemTsl;

/*
 * 税率查询界面类
 */

public class TslSearchActivity extends YiyeActionBarActivity {

	private Button btnSearchTsl;
	private EditText edtProductCode, edtProductName;// 要查询的商品代码、商品名称
	// 商品代码
	private String productCode = "";
	// 商品名称
	private String productName = "";

	// 当前上下文
	private Context context = this;

	// 监听
	private BtnSearchTsl_Onclick btnSearchTsl_OnClickListener = new BtnSearchTsl_Onclick();

	// 数据对象
	private SearchHistory history = new SearchHistory();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsl_search);
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// The label extra is optional; the title is replaced only when it is non-empty, otherwise
		// the existing title stays.
		String label = intent.getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			this.setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());

		edtProductCode = (EditText) findViewById(R.id.edtProductCode);
		edtProductName = (EditText) findViewById(R.id.edtProductName);
		btnSearchTsl = (Button) findViewById(R.id.btnSearchTsl);
		btnSearchTsl.setOnClickListener(btnSearchTsl_OnClickListener);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both branches call finish, so any selected menu item closes this screen.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			finish();
			break;
		}
		return false;
	}

	/**
	 * 退税率查询
	 * */
	public class AsyncTaskToolTSL extends AsyncTask<String, Integer, SearchDataTsl> {

		@Override
		protected void onPreExecute() {

		}

		protected SearchDataTsl doInBackground(String... params) {

			// Fills the shared history object in place on the worker thread; onPostExecute later
			// adds the result text to this same object before saving it.
			history.clearSearchHistory(context);
			history.setSearchKind("退税率查询");
			String paramt;
			// An empty field still appears as its label followed by nothing, e.g. a blank name
			// leaves the name label at the end.
			paramt = "商品代码：\n" + productCode + "\n商品名称：\n" + productName;
			history.setSearchPrama(paramt);

			SearchDataTsl dataSearchTsl = new SearchDataTsl();
			DataQueryRequest dqr = new DataQueryRequest();
			// The execute arguments are ignored; the query uses the trimmed fields set by the
			// click listener.
			return dqr.build_CKTSL_XML(productCode, productName);
		}

		protected void onProgressUpdate(Integer... progress) {
			if (this.isCancelled()) {

			}
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(SearchDataTsl result) {
			// Closes the popup opened by the click listener first, whatever the state.
			YiYeSearchInvoiceCommon.closeWaitPop();
			// State 0 means results, 1 nothing found, 2 no network; any other value only closes
			// the popup.
			switch (result.getState()) {
			case 0:
				StringBuffer msg = new StringBuffer();

				// Each item ends with three newlines, the separator YiYeSearchHistoryActivity
				// splits on to show one row per item.
				for (SearchItemTsl item : result.getProductDataTsl()) {
					msg.append("商品代码：\n" + item.getProductCode());
					msg.append("\n商品名称：\n" + item.getProductName());
					msg.append("\n单位：" + item.getProductUnit());
					msg.append("\n退税率(%)：" + item.getProductTsl());
					msg.append("\n\n\n");
				}

				// 记录查询结果
				history.setSearchData(msg.toString());
				// history is then replaced by what getSearchHistory returns, and that object is
				// registered and handed to the result screen, which reads its time and deletes by
				// its id.
				history.saveSearchHistory(history, context);
				history = history.getSearchHistory(context);
				AllSearchHistoryData.onAdd(context, history);

				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putString("title", "退税率查询");
				// false hides the delete menu on the result screen.
				data.putBoolean("showDeleteMenu", false);
				data.putSerializable("bscxHS", history);
				// An implicit action, so the target screen is found through the manifest's intent
				// filters.
				intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
				intent.putExtras(data);
				startActivity(intent);

				break;
			case 1:
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有查询到相关信息！", "确定", context);
				break;
			case 2:
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有网络，请打开设备的网络！", "确定", context);
				break;
			default:
				break;

			}
		}
	}

	class BtnSearchTsl_Onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Trimmed, so input made only of spaces counts as empty.
			productCode = edtProductCode.getText().toString().trim();
			productName = edtProductName.getText().toString().trim();
			String errorStr = "";

			// 判断输入是否能查询
			if (productCode.length() <= 0 && productName.length() <= 0) {
				// 需至少输入要查询的商品代码或商品名称
				errorStr = "商品代码或商品名称最少填一项！";
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", errorStr, "确定", TslSearchActivity.this);
			} else {
				// The popup stays until onPostExecute closes it.
				YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
				AsyncTaskToolTSL stsl = new AsyncTaskToolTSL();
				// A new task is built per click because an AsyncTask instance can run only once.
				stsl.execute();
			}

		}
	}
}
