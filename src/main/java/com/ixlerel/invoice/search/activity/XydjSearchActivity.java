/*
 * Queries a tax portal for A-class enterprise credit ratings by year, tax registration number and
 * taxpayer name. The year button opens a single-choice dialog that stores the chosen year in
 * searchYear. The search button reads the two text fields and runs AsyncTaskToolXYDJ, which
 * records the query in the shared SearchHistory and posts form fields through
 * GDGSInvoiceSearchService on a worker thread. onPostExecute formats the returned items, saves
 * them as a history entry and opens the shared result screen, or shows an alert for states 1 and
 * 2. onCreate prepares the HTTP client before any search can start.
 */
package com.ixlerel.invoice.search.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixlerel.invoice.search.common.GDGSInvoiceSearchService;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.SearchDataXydj;
import com.ixlerel.invoice.search.model.SearchHistory;
import com.ixlerel.invoice.search.model.SearchItemXydj;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * A类企业信用等级快速查询
 */

public class XydjSearchActivity extends YiyeActionBarActivity {

	private Button btnSearchYear, btnSearch;
	private EditText edtSwdjh, edtNsrName, edtMaster, edtArea;

	private BtnSearchYear_Onclick btnSearchYear_Onclick = new BtnSearchYear_Onclick();
	private BtnSearch_Onclick btnSearch_Onclick = new BtnSearch_Onclick();
	private ProgressDialog dialog;

	// 查询年度
	private String searchYear = "";

	// 税务登记号
	private String searchSwdjh = "";

	// 纳税人名称
	private String searchNsrName = "";

	// 主管税务机关
	private String searchMaster = "";

	// 经营地址
	private String searchArea = "";

	/**
	 * Index 0 is "all" and is sent as an empty year; indexes 1 to 6 are sent as their label text.
	 */
	private String[] yearArray = { "全部", "2014年度", "2012-2013年度", "2010-2011年度", "2008-2009年度", "2006-2007年度",
			"2004-2005年度" };

	/**
	 * One service instance serves the whole activity; onCreate initialises its HTTP client.
	 */
	private GDGSInvoiceSearchService yiyeSearchXydj = new GDGSInvoiceSearchService();

	// 当前上下文
	private Context context = this;

	/**
	 * Index of the last chosen year, used to pre-check that entry when the dialog reopens.
	 */
	private int selectedFruitIndex = 0;
	private SearchHistory history = new SearchHistory();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xydj_search);
		initView();
		// Runs in onCreate, so the client is ready before any button can be tapped.
		yiyeSearchXydj.initHttpClient();
	}

	private void initView() {
		Common.modifyActionBar(getSupportActionBar());
		btnSearchYear = (Button) findViewById(R.id.btnSearchYear);
		btnSearchYear.setOnClickListener(btnSearchYear_Onclick);

		edtSwdjh = (EditText) findViewById(R.id.edtSwdjh);
		edtNsrName = (EditText) findViewById(R.id.edtNsrname);

		btnSearch = (Button) findViewById(R.id.btnSearchXydj);
		btnSearch.setOnClickListener(btnSearch_Onclick);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			finish();
			break;
		}
		// Every item calls finish before the superclass handler runs.
		return super.onOptionsItemSelected(item);
	}

	private void showWaitPop(String msg) {
		// Created once and reused on later calls.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
		}
		dialog.setTitle("提示");
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void disMissPop() {
		dialog.dismiss();
	}

	/**
	 * A类企业信用等级查询
	 * */
	public class AsyncTaskToolXYDJ extends AsyncTask<String, Integer, SearchDataXydj> {

		@Override
		protected void onPreExecute() {
		}

		protected SearchDataXydj doInBackground(String... params) {
			// 查询记录
			history.clearSearchHistory(context);
			history.setSearchKind("A类企业信用等级查询");
			StringBuffer paramt = new StringBuffer();
			// Only non-empty conditions are recorded. With only a name given, the text is the
			// newline, the name label, a newline and the name, so it starts with a line break
			// because the year line is missing.
			if (!"".equals(searchYear))
				paramt.append("年度：\n" + searchYear);
			if (!"".equals(searchSwdjh))
				paramt.append("\n税务登记号：\n" + searchSwdjh);
			if (!"".equals(searchNsrName))
				paramt.append("\n纳税人名称：\n" + searchNsrName);
			history.setSearchPrama(paramt.toString());

			SearchDataXydj dataSearchXydj = new SearchDataXydj();
			// Only page 1 of the portal's list is requested; an empty p_nd comes from choosing
			// "all" or never opening the year dialog.
			List<NameValuePair> paramts = new ArrayList<NameValuePair>();

			paramts.add(new BasicNameValuePair("pageIndex", "1"));
			paramts.add(new BasicNameValuePair("pageNow", "1"));
			paramts.add(new BasicNameValuePair("p_nd", searchYear));
			paramts.add(new BasicNameValuePair("p_nsrsbh", searchSwdjh));
			paramts.add(new BasicNameValuePair("p_nsrmc", searchNsrName));
			paramts.add(new BasicNameValuePair("PageNo1", ""));

			try {
				dataSearchXydj = yiyeSearchXydj
						.doPostInXydj("http://portal.gd-n-tax.gov.cn/wcm/extends/web/jsp/portal/gdsite/xydj/xydj_list.jsp", paramts);
			} catch (Exception e) {
				// Any exception from the post is reported as state 2, which shows the
				// timeout/no-network alert.
				dataSearchXydj.setState(2);
			}

			return dataSearchXydj;
		}

		protected void onProgressUpdate(Integer... progress) {
			if (this.isCancelled()) {

			}
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(SearchDataXydj result) {
			YiYeSearchInvoiceCommon.closeWaitPop();
			switch (result.getState()) {
			case 0:
				StringBuffer msg = new StringBuffer();

				// Each block starts with a newline and ends with three, so the result screen shows
				// one row per item.
				for (SearchItemXydj item : result.getXydjData()) {

					msg.append("\n纳税人识别号：\n" + item.getSwdjNumber());
					msg.append("\n税务人名称：\n" + item.getNsrName());
					msg.append("\n评价年度：\n" + item.getSaveKind());
					msg.append("\n纳税人主管税务机关：\n" + item.getJydArea());

					msg.append("\n\n\n");
				}

				// 记录查询结果
				history.setSearchData(msg.toString());
				history.saveSearchHistory(history, context);
				// The reloaded object is the one added to AllSearchHistoryData and passed to the
				// result screen.
				history = history.getSearchHistory(context);
				AllSearchHistoryData.onAdd(context, history);

				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putString("title", "A类企业信用等级查询结果");
				// Hides the delete menu on the result screen.
				data.putBoolean("showDeleteMenu", false);
				data.putSerializable("bscxHS", history);
				intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
				intent.putExtras(data);
				startActivity(intent);
				break;
			case 1:
				Common.showAlert("提示", "没有查询到数据！", "确定", context);
				break;
			case 2:
				Common.showAlert("提示", "查询超时或没有网络！", "确定", context);
				break;
			default:
				break;

			}
		}
	}

	class BtnSearchYear_Onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			AlertDialog.Builder chooseYear = new AlertDialog.Builder(XydjSearchActivity.this);
			chooseYear.setTitle("年度");
			// Pre-selects the previous choice; tapping an entry dismisses the dialog at once.
			chooseYear.setSingleChoiceItems(yearArray, selectedFruitIndex, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// For example, which = 2 sets searchYear to the "2012-2013年度" label; an index
					// outside 0 to 6 leaves searchYear unchanged.
					switch (which) {
					case 0:
						searchYear = "";
						break;
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						searchYear = yearArray[which];
						break;
					default:
						break;
					}
					// The button shows the chosen label even for "all", where searchYear is empty.
					btnSearchYear.setText("查询年度：" + yearArray[which]);
					// Remembered so the next dialog opens on this entry.
					selectedFruitIndex = which;
				}
			}).show();
		}
	}

	class BtnSearch_Onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			searchSwdjh = edtSwdjh.getText().toString().trim();
			searchNsrName = edtNsrName.getText().toString().trim();

			// A year on its own is not enough; at least one of the two text fields must be filled.
			if (searchSwdjh.length() < 1 && searchNsrName.length() < 1) {
				new AlertDialog.Builder(XydjSearchActivity.this).setTitle("提示")
						.setMessage("请任意录入：\n1.税务登记号、\n2.纳税人名称\n中的一项来查询。").setPositiveButton("确定", null).create().show();

			} else {

				// Closed again in onPostExecute.
				YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
				AsyncTaskToolXYDJ xydj = new AsyncTaskToolXYDJ();
				// A fresh task per click, since each AsyncTask can execute only once.
				xydj.execute();
			}

		}
	}
}
