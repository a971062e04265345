/*
 * Runs the invoice query for a RequestParams received under "SEARCH_HAND" and routes the outcome.
 * onCreate copies the request fields and starts AsyncTaskTool. Its doInBackground launches a
 * worker thread that calls OperateService, then checks once a second whether the worker has
 * finished. The invoice field and the isTimeOut flag are shared with that worker; both are
 * volatile, so the polling thread sees the worker's writes. onPostExecute then opens the result
 * screen, shows a toast or sets a result, and always finishes the activity.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.common.OperateService;
import com.ixlerel.invoice.search.model.Invoice;
import com.ixlerel.invoice.search.model.RequestParams;

public class YiYeSearchInvoiceLoadingActivity extends YiyeActionBarActivity {

	OperateService operateService = new OperateService();

	volatile Invoice invoice = new Invoice();
	/**
	 * A single instance, since an AsyncTask can execute only once; onCreate starts it and the home
	 * item cancels it.
	 */
	AsyncTaskTool loadingAsync = new AsyncTaskTool();
	private String serviceUrl;
	private String serviceNS;
	private String appName;
	private String method;
	private String resultString;
	/**
	 * Counts poll rounds in doInBackground and is reset at the start of each run.
	 */
	int count;
	/**
	 * Set true by the worker thread when its service call returns, whatever the result.
	 */
	volatile boolean isTimeOut;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.yiye_search_invoice_loading_activity);
		Common.modifyActionBar(getSupportActionBar());
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		RequestParams requestParams = new RequestParams();
		// The extras must hold a RequestParams under this key, as the hand-entry screen puts
		// there.
		requestParams = (RequestParams) bundle.getSerializable("SEARCH_HAND");
		this.serviceUrl = requestParams.getServiceUrl();
		this.serviceNS = requestParams.getServiceNS();
		this.appName = requestParams.getAppName();
		this.method = requestParams.getServiceMethod();
		this.resultString = requestParams.getResultString();
		loadingAsync.execute(new String[0]);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// cancel(true) interrupts the sleeping poll loop, which then returns null; after a
			// cancel, AsyncTask delivers onCancelled instead of onPostExecute.
			loadingAsync.cancel(true);
			finish();
			break;
		default:
			finish();
			break;
		}

		return false;
	}

	public void back(View v) {
		finish();
	}

	public class AsyncTaskTool extends AsyncTask<String, Integer, Invoice> {

		@Override
		protected void onCancelled() {

		}

		@Override
		protected Invoice doInBackground(String... params) {
			count = 0;
			isTimeOut = false;
			// The call runs on its own thread so this background thread can stop waiting without
			// blocking on the network call.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Picks the service call by method name; any other name yields a null invoice,
					// which onPostExecute shows as the timeout toast.
					if (method.equals("QueryInvInfo")) {
						invoice = operateService.getInvoice(serviceUrl, method,
								serviceNS, appName, resultString);
					} else if (method.equals("ResolveBarCode")) {
						invoice = operateService.getScanInvoice(serviceUrl,
								method, serviceNS, appName, resultString);
					} else {
						invoice = null;
					}
					isTimeOut = true;
				}
			}).start();
			// 最多等待约10秒
			while (true) {
				// count is incremented before the checks, so the tenth check breaks without
				// sleeping: at most nine one-second sleeps, about nine seconds.
				count++;
				if (isTimeOut) {
					break;
				}
				if (count == 10) {
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt, such as from cancel(true), ends the wait with no invoice.
					return null;
				}
			}
			// A count of 10 returns null unless isTimeOut was set.
			if (count == 10 && !isTimeOut) {
				invoice = null;
				return invoice;
			} else {
				if (isTimeOut) {
					return invoice;
				} else {
					return invoice;
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (isCancelled()) {

			}
		}

		@Override
		protected void onPostExecute(Invoice result) {
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// 返回执行结果
			if (result == null) {
				setResult(RESULT_OK, resultIntent);
				Toast.makeText(getApplicationContext(),"查验超时。连不上服务器,请检查当前网络和当前查验地区。", Toast.LENGTH_LONG).show();
			} else {
				// 查询成功，进入查询结果页面
				if (result.getReCode().equals("000")) {
					Bundle data = new Bundle();
					// States -2, 0, 2, 4, 1 and 3 all open the same result screen; any other state
					// only sets an error string as the activity result.
					switch (result.getState()) {
					case -2:
					case 0:
					case 2:
					case 4:
						data.putSerializable("INVOICE", invoice);
						Intent other_intent = new Intent();
						other_intent.setAction("com.gartevex.obvalix.search_result");
						other_intent.putExtras(data);
						startActivity(other_intent);
						break;
					case 1:
					case 3:
						data.putSerializable("INVOICE", invoice);
						Intent result_intent = new Intent();
						result_intent.setAction("com.gartevex.obvalix.search_result");
						result_intent.putExtras(data);
						startActivity(result_intent);
						break;
					default:
						bundle.putString("result", "查询异常");
						resultIntent.putExtras(bundle);
						setResult(RESULT_OK, resultIntent);
						break;
					}
				} else if (result.getReCode().equals("001")) {
					Toast.makeText(YiYeSearchInvoiceLoadingActivity.this.getApplicationContext(),
							invoice.getFailContent(), Toast.LENGTH_LONG).show();
					setResult(RESULT_OK, resultIntent);
				} else {
					Toast.makeText(YiYeSearchInvoiceLoadingActivity.this.getApplicationContext(),
							invoice.getFailContent(), Toast.LENGTH_LONG).show();
					setResult(RESULT_OK, resultIntent);
				}
			}
			// 查询完毕后自动关闭活动
			YiYeSearchInvoiceLoadingActivity.this.finish();
		}

		@Override
		protected void onPreExecute() {

		}
	}
}
