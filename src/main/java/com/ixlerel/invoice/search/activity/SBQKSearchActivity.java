/*
 * Lets the user look up a taxpayer's overdue tax filings by taxpayer number and name, with a
 * captcha image loaded from GDGSInvoiceSearchService. Each resume, and each tap on the captcha
 * image or its input, starts a background task in state CHANGE_CHECK_CODE that loads a new image.
 * The search button checks the inputs, shows a wait popup and starts a task in state
 * CHANGE_CHECK_CODE + SEARCH_INVOICE. That task records the query in the shared SearchHistory
 * field and builds the request through DataQueryRequest. On a zero result code it saves the
 * history and opens the history result screen through an implicit intent action.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.invoice.search.common.GDGSInvoiceSearchService;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.SBQK;
import com.ixlerel.invoice.search.model.SearchHistory;

public class SBQKSearchActivity extends YiyeActionBarActivity {
	private Button searchBtn;
	private EditText numEditText;
	private EditText nameEditText;
	private Context context = this;
	/**
	 * num and name hold the trimmed inputs from the last search tap; the background task reads
	 * them later, so they must be set before the task starts.
	 */
	private String num = "";
	private String name = "";

	public SBQKSearchActivity() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsrzt_search);
		initView();
	}

	private void initView() {
		// The optional "label" extra replaces the activity title; a null or empty value keeps the
		// default title.
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());
		TextView tvTip_sbqk = (TextView) findViewById(R.id.tvTip_sbqk);
		tvTip_sbqk.setText("*注：本查询只查询纳税人逾期申报的情况，如需查询已申报情况，请登录网厅申报征收模块进行查询！");

		numEditText = (EditText) findViewById(R.id.edit_nsrzt_nsrsbh);
		nameEditText = (EditText) findViewById(R.id.edit_nsrzt_nsrmz);

		searchBtn = (Button) findViewById(R.id.btn_search_nsrzt);

		// 响应查询按钮的请求
		searchBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 取得输入框的值
				num = numEditText.getText().toString().trim();
				name = nameEditText.getText().toString().trim();
				// edtCheckCode is assigned further down in initView, but this listener only runs
				// after initView has finished, so the field is set by the time of a tap.
				code = edtCheckCode.getText().toString().trim();
				// 判断上述两个参数是否为空
				if (!("".equals(num)) && !("".equals(name))) {

					// 显示等待对话框
					YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");

					// The search state is CHANGE_CHECK_CODE + SEARCH_INVOICE, 0 + 1 = 1, the same
					// sum the task's switch uses for its search branch.
					doSomeThing(CHANGE_CHECK_CODE + SEARCH_INVOICE);
				} else {
					// If either field is empty after trimming, for example a name of only spaces,
					// this alert is shown and no task starts.
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",
							"纳税人识别号和纳税人名称都不能为空。", "确定", context);
				}

			}
		});

		edtCheckCode = (EditText) findViewById(R.id.edt_fplx_checkcode);
		edtCheckCode_OnCLickListener = new EdtCheckCode_Onclick();
		edtCheckCode.setOnClickListener(edtCheckCode_OnCLickListener);

		imgCheckCode = (ImageView) findViewById(R.id.img_fplx_CheckCode);
		imgCheckCode_OnClickListener = new ImgCheckCode_Onclick();
		imgCheckCode.setOnClickListener(imgCheckCode_OnClickListener);
	}

	// 输入常量值进行后台线程调用
	private void doSomeThing(int state) {
		// Each task copies this field when it is created, so a later call does not change how a
		// still-pending result is handled.
		SEARCH_STATE = state;
		SBQKSearchAsyncTask myAsyncTaskTool = new SBQKSearchAsyncTask();
		myAsyncTaskTool.execute();
	}

	/**
	 * Both cases finish the activity, so any menu item closes the screen, not only the home arrow;
	 * returning false leaves the event unconsumed.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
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

	private EditText edtCheckCode;
	private ImageView imgCheckCode;
	private ImgCheckCode_Onclick imgCheckCode_OnClickListener;
	private EdtCheckCode_Onclick edtCheckCode_OnCLickListener;
	/**
	 * The two state constants are combined by addition, giving 0 for the captcha and 1 for the
	 * search; changing either value moves the task's switch cases.
	 */
	public final int CHANGE_CHECK_CODE = 0;
	public final int SEARCH_INVOICE = 1;
	private int SEARCH_STATE = 0;
	private GDGSInvoiceSearchService gdgsService = new GDGSInvoiceSearchService();
	private String code = "";
	/**
	 * A single SearchHistory is reused across searches: the search branch clears and refills it,
	 * and on success it is replaced by the copy read back from storage.
	 */
	private SearchHistory history = new SearchHistory();

	@Override
	protected void onResume() {
		// Loading the captcha on resume means that coming back to this screen, for example from
		// the result page, shows a new image.
		super.onResume();

		// 启动后台线程进行验证码的获取
		doSomeThing(CHANGE_CHECK_CODE);
	}

	/**
	 * Tapping the captcha input also reloads the image, but unlike the image listener it keeps the
	 * text already typed.
	 */
	class EdtCheckCode_Onclick implements View.OnClickListener {
		public void onClick(View v) {
			imgCheckCode.setImageDrawable(getResources().getDrawable(
					R.drawable.codeimage));
			// 启动后台线程进行验证码的获取
			doSomeThing(CHANGE_CHECK_CODE);
		}
	};

	class ImgCheckCode_Onclick implements View.OnClickListener {

		public void onClick(View v) {
			// Clearing code and the input first keeps text typed for the old image from being sent
			// with the new one.
			code = "";
			edtCheckCode.setText("");
			imgCheckCode.setImageDrawable(getResources().getDrawable(
					R.drawable.codeimage));
			// 启动后台线程进行验证码的获取
			doSomeThing(CHANGE_CHECK_CODE);

		}
	};

	class SBQKSearchAsyncTask extends
			AsyncTask<String, Integer, Object> {
		/**
		 * Because state is fixed for each task, doInBackground and onPostExecute always take the
		 * same branch.
		 */
		private final int state = SEARCH_STATE;

		@Override
		protected Object doInBackground(String... args) {

			Object openWeb = null;
			switch (state) {
			case CHANGE_CHECK_CODE:
				// 为返回的验证码图片赋值
				openWeb = gdgsService.getCheckCode();
				break;
			case CHANGE_CHECK_CODE + SEARCH_INVOICE:
				// The history is cleared and refilled on the worker thread before the request, so
				// its kind and parameters describe this query when it is saved later.
				history.clearSearchHistory(context);
				history.setSearchKind("申报情况查询");
				String searchPrama = "纳税人识别号：\n" + num + "\n纳税人名称：\n"
						+ name;
				history.setSearchPrama(searchPrama);

				DataQueryRequest req = new DataQueryRequest();
				// build_SBQK_XML gets the trimmed number, name and captcha text, and its SBQK
				// result's getCode() picks the branch in onPostExecute.
				SBQK sbqk = req.build_SBQK_XML(num, name, code);
				openWeb = sbqk;
				break;
			}
			return openWeb;

		}

		@Override
		protected void onPostExecute(Object resp) {
			switch (state) {
			case CHANGE_CHECK_CODE:
				if (resp != null) {
					try {
						// A non-null result that is not a Drawable throws ClassCastException here
						// and ends with the error image, the same as a null result.
						imgCheckCode.setImageDrawable((Drawable) resp);
					} catch (Exception ex) {
						Log.e("验证码图片错误", "验证码图片错误");
						imgCheckCode.setImageDrawable(getResources()
								.getDrawable(R.drawable.codeimageerror));
					}
				} else {
					imgCheckCode.setImageDrawable(getResources().getDrawable(
							R.drawable.codeimageerror));
				}
				break;
			case CHANGE_CHECK_CODE + SEARCH_INVOICE:
				try {
					YiYeSearchInvoiceCommon.closeWaitPop();
				} catch (Exception e) {
					Log.e("关闭对话框错误", "关闭对话框错误");
				}

				// Defaults to 1, so a null or non-SBQK result, which makes the cast or the call
				// below throw, ends as the no-results alert.
				int recode_sbqk = 1;
				try {
					recode_sbqk = ((SBQK) resp).getCode();
				} catch (Exception e) {
					Log.e("获取recode失败", "数据转换失败");
				}
				// Only codes 0, 1 and 2 have a branch; any other code closes the wait popup and
				// shows nothing.
				switch (recode_sbqk) {
				case 0:
					// 正常返回；
					StringBuffer sb = new StringBuffer();

					// 保存信息

					history.setSearchData(sb.toString());
						history.saveSearchHistory(history, context);
					// After saving, the history is swapped for the copy read back from storage,
					// and that copy is what AllSearchHistoryData and the result screen receive.
					history = history.getSearchHistory(context);
					
					AllSearchHistoryData.onAdd(context, history);

					// 跳转到查询结果页面；
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("title", "申报情况查询结果");
					bundle.putBoolean("showDeleteMenu", false);
					// The result screen is found by its action string and reads the history under
					// the "bscxHS" key, with its delete menu turned off.
					bundle.putSerializable("bscxHS", history);
					intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
					intent.putExtras(bundle);
					startActivity(intent);

					break;
				case 1:// 查询内容无；
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有查询到相关信息！",
							"确定", context);
					break;
				case 2:// 没有网络；
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "没有网络，请打开设备的网络！",
							"确定", context);
					break;
				}
				break;
			}
		}

	}
}
