/*
 * Lets the user look up a taxpayer's tax registration by taxpayer number and name, with a captcha
 * image loaded from GDGSInvoiceSearchService. Captcha loading and the search run in two separate
 * AsyncTask classes. AsyncTaskToolNSRZG is started through doSomeThing on each resume and each
 * image tap, and it branches on the shared SEARCH_STATE field. SWDJSearchAsyncTask is started
 * straight from the search button and always runs the query. It fills the shared SearchHistory
 * with the query and calls DataQueryRequest, and on a zero result code it formats the returned
 * registration fields as text, saves them and opens the history result screen.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.common.GDGSInvoiceSearchService;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.SWDJ;
import com.ixlerel.invoice.search.model.SearchHistory;

public class SWDJSearchActivity extends YiyeActionBarActivity {

	private Button searchBtn;
	private EditText numEditText;
	private EditText nameEditText;
	private Context context = this;
	private String num = "";
	private String name = "";
	/**
	 * This listener is created when the fields are initialised, before imgcheckcode is assigned;
	 * it reads that field only when clicked, after initView has run.
	 */
	private ImgCheckCode_Onclick imgCheckCode_onClickListener = new ImgCheckCode_Onclick();
	private ImageView imgcheckcode;
	private EditText checkcodeEditText;
	private GDGSInvoiceSearchService gdgsService = new GDGSInvoiceSearchService();
	public final int CHANGE_CHECK_CODE = 0;
	public final int SEARCH_INVOICE = 1;
	/**
	 * Only doSomeThing writes this field, and in the code here only with CHANGE_CHECK_CODE, so its
	 * value stays 0.
	 */
	private int SEARCH_STATE = 0;
	/**
	 * Trimmed captcha text from the last search tap, sent along with the query.
	 */
	private String checkcode = "";
	private SearchHistory history = new SearchHistory();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsrzt_search);
		initView();
	}

	private void initView() {

		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());

		numEditText = (EditText) findViewById(R.id.edit_nsrzt_nsrsbh);
		nameEditText = (EditText) findViewById(R.id.edit_nsrzt_nsrmz);
		
		imgcheckcode = (ImageView) findViewById(R.id.img_fplx_CheckCode);
		imgcheckcode.setOnClickListener(imgCheckCode_onClickListener);
		checkcodeEditText = (EditText) findViewById(R.id.edt_fplx_checkcode);

		searchBtn = (Button) findViewById(R.id.btn_search_nsrzt);

		// 响应查询按钮的请求
		searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 取得输入框的值
				num = numEditText.getText().toString().trim();
				name = nameEditText.getText().toString().trim();
				checkcode = checkcodeEditText.getText().toString().trim();
				// 判断上述两个参数是否为空
				if (!("".equals(num)) && !("".equals(name))) {

					// 显示等待对话框
					YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");

					// 启动后台线程
					SWDJSearchAsyncTask myInvoiceSearchAsyncTaskTest = new SWDJSearchAsyncTask();
					// The search task is started directly rather than through doSomeThing, so
					// SEARCH_STATE is not changed.
					myInvoiceSearchAsyncTaskTest.execute();
				} else {
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",
							"纳税人识别号和纳税人名称都不能为空。", "确定", context);
				}

			}
		});

	}

	// 响应菜单项的请求
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both cases finish the activity, so any menu item closes the screen; returning false
		// leaves the event unconsumed.
		switch (item.getItemId()) {
		case android.R.id.home:// 返回
			finish();
			break;
		default:// 未定义的
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onResume() {
		// Each resume requests a new captcha, including when the user comes back from the result
		// screen.
		super.onResume();

		// 启动后台线程进行验证码的获取
		doSomeThing(CHANGE_CHECK_CODE);
	}

	private void doSomeThing(int state) {
		// The task reads SEARCH_STATE when it runs and keeps no copy, so the value must be set
		// before execute().
		SEARCH_STATE = state;
		AsyncTaskToolNSRZG myAsyncTaskTool = new AsyncTaskToolNSRZG();
		myAsyncTaskTool.execute();
	}

	/**
	 * Tapping the image only puts in the placeholder and reloads it; the captcha text already
	 * typed is kept.
	 */
	class ImgCheckCode_Onclick implements View.OnClickListener {

		public void onClick(View v) {
			imgcheckcode.setImageDrawable(getResources().getDrawable(
					R.drawable.codeimage));
			// 启动后台线程进行验证码的获取
			doSomeThing(CHANGE_CHECK_CODE);

		}
	};

	public class AsyncTaskToolNSRZG extends AsyncTask<String, Integer, Object> {

		/**
		 * 在后台执行具体的操作 可以调用publishProgress()更新任务的进度
		 */
		@Override
		protected Object doInBackground(String... params) {
			// Starts as a plain non-null Object, so a state with no case returns non-null; only
			// the CHANGE_CHECK_CODE case replaces it, possibly with null.
			Object openWeb = new Object();
			switch (SEARCH_STATE) {
			case CHANGE_CHECK_CODE:
				// 为返回的验证码图片赋值
				openWeb = gdgsService.getCheckCode();
				break;
			default:
				break;
			}

			return openWeb;
		}

		// 可调用publishProgress更新任务的进度
		protected void onProgressUpdate(Integer... progresses) {
			// No progress is published in these tasks, so this method only returns.
			if (isCancelled())
				return;
		}

		/**
		 * 在doInBackground方法执行完后调用
		 */
		@Override
		protected void onPostExecute(Object resp) {
			// Only CHANGE_CHECK_CODE has a branch, and a non-null result is cast straight to
			// Drawable.
			switch (SEARCH_STATE) {
			case CHANGE_CHECK_CODE:
				if (resp != null) {
					imgcheckcode.setImageDrawable((Drawable) resp);
				} else {
					// A null image is taken to mean no network: the alert is shown and the error
					// placeholder replaces the image.
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",
							"设备还没有连上网络！", "确定", context);
					imgcheckcode.setImageDrawable(getResources().getDrawable(
							R.drawable.codeimageerror));
				}
				break;
			}
		}
		
		@Override
		protected void onPreExecute() {
		}

		protected void onCancelled() {
		}
	}

	class SWDJSearchAsyncTask extends AsyncTask<String, Integer, SWDJ> {

		/**
		 * 在后台执行具体的操作 可以调用publishProgress()更新任务的进度
		 */
		@Override
		protected SWDJ doInBackground(String... params) {
			// The history is cleared and refilled before the request, so the saved kind and
			// parameters match this search.
			history.clearSearchHistory(context);
			history.setSearchKind("税务登记查询");
			String searchParam = "纳税人识别号：\n" + num + "\n纳税人名称：\n" + name;
			history.setSearchPrama(searchParam);

			DataQueryRequest req = new DataQueryRequest();
			// build_SWDJ_XML gets the trimmed inputs and captcha text taken on the button tap, and
			// its returned code picks the branch in onPostExecute.
			SWDJ resp = req.build_SWDJ_XML(num, name, checkcode);

			return resp;
		}

		/**
		 * 在doInBackground方法执行完后调用
		 */
		@Override
		protected void onPostExecute(SWDJ result) {
			YiYeSearchInvoiceCommon.closeWaitPop();
			// Only codes 0, 1 and 2 are handled; any other code just closes the wait popup.
			switch (result.getCode()) {
			case 0:
				// 正常返回；
				StringBuffer sb = new StringBuffer();

				// The text is built as seven label-and-value pairs, each on its own lines, and is
				// stored as the history's search data.
				sb.append("纳税人名称：\n" + result.getName());
				sb.append("\n生产经营地址：\n" + result.getAddress());
				sb.append("\n当前状态：\n" + result.getStatus());
				sb.append("\n开业日期：\n" + result.getOpenDate());
				sb.append("\n纳税人性质：\n" + result.getProperty());
				sb.append("\n行业：\n" + result.getIndustry());
				sb.append("\n经营范围：\n" + result.getReach());

				// 保存信息

				history.setSearchData(sb.toString());
				history.saveSearchHistory(history, context);
				// After saving, the history is swapped for the copy read back from storage, and
				// that copy goes to AllSearchHistoryData and to the result screen.
				history = history.getSearchHistory(context);
				
				AllSearchHistoryData.onAdd(context, history);
				// 跳转到查询结果页面；
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("title", "税务登记查询结果");
				bundle.putBoolean("showDeleteMenu", false);
				// The result screen is found by its action string and reads the history under
				// "bscxHS", with its delete menu turned off.
				bundle.putSerializable("bscxHS", history);
				intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
				intent.putExtras(bundle);
				startActivity(intent);

				break;
			case 1:
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有查询到相关信息！",
						"确定", context);
				break;
			case 2:// 没有网络；
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",
						"没有网络，请打开设备的网络！", "确定", context);
				break;
			}

		}

	} // 税务登记查询；
}
