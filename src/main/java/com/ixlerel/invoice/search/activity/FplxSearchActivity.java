/*
 * Runs an invoice lookup screen. The user enters an invoice code, an invoice number and a
 * 4-character check code shown as an image, and every network step runs in an AsyncTask.
 * doSomeThing records the requested step in SEARCH_STATE, and each new AsyncTaskToolFPLX copies it
 * when built, so its background work and its result handling follow the same branch. A fresh
 * check-code image is fetched on every resume and whenever the image or the check-code field is
 * tapped. A search fills a SearchHistory record, and on success saves it and opens a result screen
 * with it.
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
import com.ixlerel.invoice.search.data.AllSearchHistoryData;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.FPLX;
import com.ixlerel.invoice.search.model.SearchHistory;

public class FplxSearchActivity extends YiyeActionBarActivity {
	
	private EditText edtFpdm;						//发票代码
	private EditText edtFphm;						//发票号码
	private EditText edtCheckCode;					//验证码
	private ImageView imgCheckCode;					//验证码图片
	
	private Button btnSearchFplx;					//查询
	private Button btnCleanFPlx;					//清空
	
	private String fpdm = "";			//发票代码
	private String fphm = "";			//发票号码
	private String code = "";			//验证码
	
	/**
	 * Holds the activity itself, so inner listeners and the task can pass it to alerts, popups and
	 * history storage.
	 */
	private Context context = this;
	
	private BtnSearchFplx_Onclick btnSearchFplx_OnClickListener = new BtnSearchFplx_Onclick();
	private BtnCleanFplx_Onclick btnCleanFPlx_OnClickListener = new BtnCleanFplx_Onclick();
	private ImgCheckCode_Onclick imgCheckCode_OnClickListener = new ImgCheckCode_Onclick();
	private EdtCheckCode_Onclick edtCheckCode_OnCLickListener = new EdtCheckCode_Onclick();
	
	private GDGSInvoiceSearchService gdgsService = new GDGSInvoiceSearchService();
	
	/**
	 * These two values are what SEARCH_STATE holds, and they are the case labels in both switches
	 * of the task.
	 */
	public final int CHANGE_CHECK_CODE = 0;
    public final int SEARCH_INVOICE = 1;
    
	private int SEARCH_STATE = 0;
	/**
	 * Written by the background thread during a search and read on the UI thread afterwards, and
	 * replaced by the stored copy after a successful save.
	 */
	private SearchHistory history = new SearchHistory();
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_fplx_search);
		
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads a new check-code image each time the screen comes to the front, including right
		// after onCreate.
		doSomeThing(CHANGE_CHECK_CODE);
	}

	private void initView(){
		Common.modifyActionBar(getSupportActionBar());
		edtFpdm = (EditText) findViewById(R.id.edt_fplx_fpdm);
		edtFphm = (EditText) findViewById(R.id.edt_fplx_fphm);
		edtCheckCode = (EditText) findViewById(R.id.edt_fplx_checkcode);
		edtCheckCode.setOnClickListener(edtCheckCode_OnCLickListener);
		
		imgCheckCode = (ImageView) findViewById(R.id.img_fplx_CheckCode);
		imgCheckCode.setOnClickListener(imgCheckCode_OnClickListener);
		
		btnSearchFplx = (Button) findViewById(R.id.btnSearchFplx);
		btnSearchFplx.setOnClickListener(btnSearchFplx_OnClickListener);
		btnCleanFPlx = (Button) findViewById(R.id.btnCleanFplx);
		btnCleanFPlx.setOnClickListener(btnCleanFPlx_OnClickListener);
	}
	
	/**
	 * Clears both the stored strings and the visible fields. The current check-code image stays as
	 * it is.
	 */
	private void cleanFroms(){
		fpdm = "";
		fphm = "";
		code = "";
		edtFpdm.setText("");
		edtFphm.setText("");
		edtCheckCode.setText("");
	}
	
	private void doSomeThing(int stateValue){
		// This must run before the task is constructed, because the task's field initializer reads
		// SEARCH_STATE.
		SEARCH_STATE = stateValue;
		new AsyncTaskToolFPLX().execute();
	}
	
	public class AsyncTaskToolFPLX extends AsyncTask<String, Integer, Object> {
		private final int state = SEARCH_STATE;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Object doInBackground(String... params) {
			Object o = null;
			switch (state) {
			case CHANGE_CHECK_CODE:
				// A null image is left for onPostExecute, which shows the no-network alert and an
				// error picture.
				Drawable img_code = gdgsService.getCheckCode();
				o = img_code;
				break;
			case SEARCH_INVOICE:
				// The stored history is cleared, and the kind and parameters are set, before the
				// query result is known.
				history.clearSearchHistory(context);
				history.setSearchKind("发票流向查询");
				String param = "发票代码：\n" + fpdm + "\n发票号码：\n" + fphm;
				history.setSearchPrama(param);
				FPLX fplx = new FPLX();
				DataQueryRequest dqr = new DataQueryRequest();
				// The returned object is cast to FPLX in onPostExecute to read its state and
				// fields.
				o = dqr.build_FPLX_XML(fpdm, fphm, code);
				break;
			}
			return o;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			if (isCancelled()) {
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// The state copied when the task started picks the branch, whatever doSomeThing
			// calls were made while it was in flight.
			switch (state) {
			case CHANGE_CHECK_CODE:
				if (result != null) 
				{
					imgCheckCode.setImageDrawable((Drawable)result);
				} else {
					Common.showAlert("错误提示", "设备还没有连上网络！", "确定", context);
					imgCheckCode.setImageDrawable(getResources().getDrawable(R.drawable.codeimageerror));
				}
				break;
			case SEARCH_INVOICE:
				// Dismisses the wait popup from the search click before branching, so every state
				// code closes it.
				Common.disMissPop();
				FPLX fplx = (FPLX) result;
				// State 0 builds the result text. State 1 means nothing was found and also reloads
				// the check code. States 2 to 4 show alerts only. Any other value does nothing
				// further.
				switch (fplx.getState()) {
				case 0:
					StringBuffer msg = new StringBuffer();
					msg.append("纳税人识别号：\n" + fplx.getNsrsbh());
					msg.append("\n纳税人名称：\n" + fplx.getNsrmc());
					msg.append("\n发票种类名称：\n" + fplx.getFpzlmc());
					msg.append("\n发票发售日期：\n" + fplx.getFprq());
					
					// The record is saved and then read back, so the copy added to
					// AllSearchHistoryData and passed to the result screen is the stored one.
					history.setSearchData(msg.toString());
					history.saveSearchHistory(history, context);
					history = history.getSearchHistory(context);
					AllSearchHistoryData.onAdd(context, history);
					
					Intent intent = new Intent();
					Bundle data = new Bundle();
					data.putString("title", "发票流向查询结果");
					data.putBoolean("showDeleteMenu", false);
					data.putSerializable("bscxHS", history);
					intent.setAction("ACTIVITY_YIYE_SEARCH_HISTORY_RESULT");
					intent.putExtras(data);
					startActivity(intent);

					break;
				case 1:
					Common.showAlert("错误提示", "没有查询到相关信息！", "确定", context);
					// The only branch that requests a new check-code image on its own.
					doSomeThing(CHANGE_CHECK_CODE);
					break;
				case 2:
					Common.showAlert("错误提示", "没有网络，请打开设备的网络！", "确定", context);
					break;
				case 3:
					Common.showAlert("错误提示", "验证码错误！", "确定", context);
					break;
				case 4:
					Common.showAlert("错误提示", "查询超时，请重试！", "确定", context);
					break;
				}
				break;
			}
		}

		@Override
		protected void onCancelled() {
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, not just home, finishes the activity.
		switch (item.getItemId())
        {
		case android.R.id.home:
			this.finish();
            break;
        default:
        	this.finish();
            break;
        }
        return super.onOptionsItemSelected(item);
	}
	
	class BtnSearchFplx_Onclick implements View.OnClickListener {

		public void onClick(View v) {
			fpdm = edtFpdm.getText().toString().trim();
			fphm = edtFphm.getText().toString().trim();
			code = edtCheckCode.getText().toString().trim();
			String errorStr = "";
			// Only the trimmed length is checked. For example, code "12" with an empty invoice
			// code gives both messages, joined by a newline.
			if (code.length() != 4) {
				errorStr += "请输入4位数字验证码！\n";
			}
			if (fpdm.length() == 0 || fphm.length() == 0) 
			{
				errorStr += "发票号码和发票代码不能为空！";
			}
			if (TextUtils.isEmpty(errorStr)) 
			{
				// The popup stays open until onPostExecute calls disMissPop.
				Common.showWaitPop("正在查询……", context);
				doSomeThing(SEARCH_INVOICE);
			} else {
				Common.showAlert("错误提示", errorStr, "确定", FplxSearchActivity.this);
			}
		}
	}

	class BtnCleanFplx_Onclick implements View.OnClickListener {

		public void onClick(View v) {
			cleanFroms();
		}
	}
	
	class ImgCheckCode_Onclick implements View.OnClickListener {
		
		public void onClick(View v) {
			// Empties the typed code and shows a placeholder image until the new image arrives.
			code = "";
			edtCheckCode.setText("");
			imgCheckCode.setImageDrawable(getResources().getDrawable(R.drawable.codeimage));
			doSomeThing(CHANGE_CHECK_CODE);
		}
	}
	
	class EdtCheckCode_Onclick implements View.OnClickListener {

		public void onClick(View v) {
			// Unlike a tap on the image, this keeps the text already typed.
			imgCheckCode.setImageDrawable(getResources().getDrawable(R.drawable.codeimage));
			doSomeThing(CHANGE_CHECK_CODE);
		}
	}

}
