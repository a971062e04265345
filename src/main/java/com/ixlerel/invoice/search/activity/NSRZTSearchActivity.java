/*
 * Lets the user look up a taxpayer's status by identification number, by name or by both, and
 * shows a check-code image that is fetched from the server. Whenever the screen resumes, and
 * whenever the image is tapped, doSomeThing sets SEARCH_STATE and starts AsyncTaskToolNSRZG. That
 * task fetches the image through GDGSInvoiceSearchService and shows it, or shows a fallback image
 * and an alert when the result is null. The search button copies the three inputs into num, name
 * and checkcode, then NSRZTSearchAsyncTask sends the query. On state 0 it formats every returned
 * record, saves it to history and opens the shared result screen. SEARCH_STATE is read both in
 * doInBackground and in onPostExecute, so changing it while a task is running changes which branch
 * handles that task's result.
 */
package com.ixlerel.invoice.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.ixlerel.invoice.search.model.NSRZT;
import com.ixlerel.invoice.search.model.SearchDataNSRZT;
import com.ixlerel.invoice.search.model.SearchHistory;

public class NSRZTSearchActivity extends YiyeActionBarActivity
{
	/**
	 * Holds the activity itself so that the inner listener and task classes can pass it to the
	 * dialog and history helpers.
	 */
	private Context context = this;
	private EditText numEditText;
	private EditText nameEditText;
	private EditText checkcodeEditText;
	private ImageView imgcheckcode;
	private Button searchBtn;

	private String num = "";//要查询的纳税人编号
	private String name = "";//要查询的纳税人名称
	private String checkcode="";//查询需要输入验证码

	/**
	 * One SearchHistory object is reused across searches: each search task clears it and fills in
	 * the kind and parameter text, and a successful search replaces it with the copy returned
	 * after saving.
	 */
	private SearchHistory history=new SearchHistory();

	//查询验证码的提示
	public final int CHANGE_CHECK_CODE=0;
	//执行查询的操作
	public final int SEARCH_INVOICE=1;
	//当前要执行的操作，是改变验证码还是要执行发票的查询动作
	private int SEARCH_STATE=CHANGE_CHECK_CODE;

	/**
	 * A single listener instance is kept and attached to the check-code image in initView.
	 */
	private ImgCheckCode_Onclick imgCheckCode_onClickListener=new ImgCheckCode_Onclick();
	/**
	 * Shared service used by AsyncTaskToolNSRZG to fetch the check-code image.
	 */
	private GDGSInvoiceSearchService gdgsService = new GDGSInvoiceSearchService();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsrzt_search);
		initView();
	}


	private void initView()
	{
		Common.modifyActionBar(getSupportActionBar());

		numEditText = (EditText) findViewById(R.id.edit_nsrzt_nsrsbh);
		nameEditText = (EditText) findViewById(R.id.edit_nsrzt_nsrmz);
		checkcodeEditText = (EditText) findViewById(R.id.edt_fplx_checkcode);
		imgcheckcode=(ImageView)findViewById(R.id.img_fplx_CheckCode);
		imgcheckcode.setOnClickListener(imgCheckCode_onClickListener);

		searchBtn = (Button) findViewById(R.id.btn_search_nsrzt);
		searchBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The inputs are copied into fields on the UI thread, so the background task reads
				// plain strings rather than the views.
				num=numEditText.getText().toString().trim();
				name=nameEditText.getText().toString().trim();

				checkcode=checkcodeEditText.getText().toString().trim();

				// A number or a name alone is enough, and only both being empty is rejected; the
				// check code is not validated here, so an empty one is still sent.
				if ("".equals(num)&&"".equals(name))
				{
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示","纳税人识别号和纳税人名称不能同时为空。", "确定", context);

				}
				else
				{
					new NSRZTSearchAsyncTask().execute();
					YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every menu item, including home, closes the activity.
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
			default:
				finish();
				break;
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Loads a fresh check-code image each time the screen becomes visible, including when the
		// user comes back from the result screen.
		doSomeThing(CHANGE_CHECK_CODE);
	}


	/**
	 * The state is stored before a new task starts because the task reads it; a new task object is
	 * needed on every call, since an AsyncTask instance can only execute once.
	 */
	private void doSomeThing(int state)
	{
		SEARCH_STATE=state;
		new AsyncTaskToolNSRZG().execute();

	}


	public class AsyncTaskToolNSRZG extends AsyncTask<String, Integer, Object>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(String... params)
		{
			// The result starts as a non-null Object, so for any state other than
			// CHANGE_CHECK_CODE the task returns that value and onPostExecute ignores it in its
			// default branch.
			Object oo=new Object();
			switch (SEARCH_STATE) {
				case CHANGE_CHECK_CODE:
					oo= gdgsService.getCheckCode();
					break;

				default:
					break;
			}
			return oo;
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
		protected void onPostExecute(Object value)
		{
			switch (SEARCH_STATE) {
				case CHANGE_CHECK_CODE:
					// A null image from the service is taken to mean no network: the alert is
					// shown and the error image replaces the check code.
					if (value!=null) {
						imgcheckcode.setImageDrawable((Drawable)value);
					} else {

						YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "设备还没有连上网络！", "确定", context);
						imgcheckcode.setImageDrawable(getResources().getDrawable(R.drawable.codeimageerror));
					}
					break;
				default:
					break;
			}
		}
	}

	class  ImgCheckCode_Onclick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Shows the placeholder image while the new code loads.
			imgcheckcode.setImageDrawable(getResources().getDrawable(R.drawable.codeimage));
			doSomeThing(CHANGE_CHECK_CODE);
		}
	}

	class NSRZTSearchAsyncTask extends AsyncTask<String, Integer, SearchDataNSRZT>
	{
		@Override
		protected SearchDataNSRZT doInBackground(String... params)
		{
			history.clearSearchHistory(context);
			history.setSearchKind("纳税人状态查询");
			String param="";
			// Builds the parameter text from whichever inputs are filled in; for example, num
			// "123" with an empty name gives only the identification-number label followed by
			// "123".
			if (!"".equals(num)&&!"".equals(name)) {
				param="纳税人识别号：\n"+num+"\n纳税人名称：\n"+name;
			} else if (!"".equals(num)) {
				param="纳税人识别号：\n"+num;
			} else {
				param="纳税人名称：\n"+name;
			}
			history.setSearchPrama(param);
			DataQueryRequest data=new DataQueryRequest();
			return data.build_NSRZT_XML(num, name, checkcode);
		}

		@Override
		protected void onPostExecute(SearchDataNSRZT result) {
			YiYeSearchInvoiceCommon.closeWaitPop();
			// State 0 means results were found, 1 means nothing was found and 2 means no network;
			// any other state only closes the wait popup.
			switch (result.getState()) {
				case 0:
					StringBuffer msg=new StringBuffer();
					// Each record gets four labelled fields and is followed by blank lines that
					// separate it from the next record.
					for (NSRZT item:result.getNsrztList()) {
						msg.append("纳税人识别号：\n"+item.getNum());
						msg.append("\n纳税人名称：\n"+item.getName());
						msg.append("\n主管税务机关：\n"+item.getBelong());
						msg.append("\n当前状态：\n"+item.getStatus());
						msg.append("\n\n\n");
					}

					history.setSearchData(msg.toString());
					// After saving, history is replaced by what getSearchHistory returns, and that
					// object is both added to AllSearchHistoryData and passed to the result
					// screen.
					history.saveSearchHistory(history, context);
					history = history.getSearchHistory(context);
					AllSearchHistoryData.onAdd(context, history);

					Intent intent=new Intent();
					Bundle data=new Bundle();
					data.putString("title", "纳税人状态查询结果");
					data.putBoolean("showDeleteMenu", false);
					data.putSerializable("bscxHS", history);
					// Opens the result screen through an implicit action. It uses the bundle keys
					// title, showDeleteMenu (false) and bscxHS, the same keys as the other search
					// screens.
					intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
					intent.putExtras(data);
					startActivity(intent);
					break;
				case 1:
					Common.showAlert("错误提示", "没有查询到相关信息！", "确定",  context);
					break;

				case 2:
					Common.showAlert("错误提示", "没有网络，请打开设备的网络！", "确定",  context);
					break;
				default:

					break;
			}
		}
	}

}
