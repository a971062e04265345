/*
 * Collects invoice details from a form, loads a verification-code image, and runs the invoice
 * lookup off the UI thread. Every network action goes through doSomeThing, which records a state
 * in SEARCH_STATE and starts an AsyncTaskToolNSRZG. The task uses that state to choose both the
 * background call and how onPostExecute handles the result. A new code image is requested on each
 * resume and whenever the code field or the image is tapped. A search starts only after the form
 * passes validation; it shows a wait popup, and a found invoice is handed to another screen
 * through an intent action.
 */
package com.ixlerel.invoice.search.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.DatePickerFragment;
import com.ixlerel.invoice.search.common.GDGSInvoiceSearchService;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.PTInvoice;
import com.ixlerel.invoice.search.model.PTInvoiceRequest;

public class GdGsInvoiceSearchActivity extends YiyeActionBarActivity {
	// 查询——广东国税
	private Button btnClean;// 清空
	private Button btnSearch;// 查询
	private EditText edtfpdm;// 发票代码
	private EditText edtfphm;// 发票号码
	private EditText edtswdjh;// 销货方税务登记号
	private EditText edtnsr;// 销货方名称
	private EditText edtmoney;// 开票金额
	private Button btnKpri;// 开票日期
	private EditText edtcheckcode;// 验证码
	private ImageView imgcheckcode;// 验证码
	/**
	 * Each listener is created once and reused for the life of the activity.
	 */
	private ImgCheckCode_Onclick imgCheckCode_onClickListener = new ImgCheckCode_Onclick();
	private BtnClean_Onclick btnClean_onClickListener = new BtnClean_Onclick();
	private BtnSearch_Onclick btnSearch_onClickListener = new BtnSearch_Onclick();
	private CheckCodeEdi_Onclick checkCodeEdi_Onclick = new CheckCodeEdi_Onclick();
	/**
	 * Called from the background thread in doInBackground to fetch the code image.
	 */
	private GDGSInvoiceSearchService gdgsService = new GDGSInvoiceSearchService();
	private Context context = this;
	/**
	 * Passed to doSomeThing; the same value selects the branch in both doInBackground and
	 * onPostExecute.
	 */
	public final int CHANGE_CHECK_CODE = 0;
	public final int SEARCH_INVOICE = 1;
	/**
	 * Holds the last requested state; it is read only when a new task is constructed.
	 */
	private int SEARCH_STATE = 0;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.gdgs_invoice_search_activity);
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label))
			setTitle(label);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, including right after onCreate, so the visible
		// code image is always refreshed.
		doSomeThing(CHANGE_CHECK_CODE);
	}

	/**
	 * SEARCH_STATE must be set before the task is constructed, because the task's state field
	 * copies it during construction; reversing these lines would run the task with the previous
	 * state.
	 */
	private void doSomeThing(int state) {
		SEARCH_STATE = state;
		AsyncTaskToolNSRZG asyncTask = new AsyncTaskToolNSRZG();
		asyncTask.execute();
	}

	/**
	 * The task keeps its own copy of the state, so a second task started before the first
	 * finishes does not change the branch the first runs in onPostExecute.
	 */
	public class AsyncTaskToolNSRZG extends AsyncTask<String, Integer, Object> {
		private final int state = SEARCH_STATE;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(String... values) {
			// For a state other than the two constants, this plain Object is returned unchanged,
			// and onPostExecute ignores it.
			Object oo = new Object();
			switch (state) {
			case CHANGE_CHECK_CODE:// 获取验证码
				// onPostExecute casts this result to Drawable and treats null as a lost network
				// connection.
				oo = gdgsService.getCheckCode();
				break;
			case SEARCH_INVOICE:// 查询发票
				// Reads the shared value request, which the search click handler filled on the UI
				// thread just before starting this task.
				oo = dqr.build_PTINVOICE_XML(value);
				break;
			default:

				break;
			}
			return oo;
		}

		// 更新进程
		@Override
		protected void onProgressUpdate(Integer... progerss) {
			if (isCancelled()) {
			}
		}

		// 操作完毕
		@Override
		protected void onPostExecute(Object value) {
			switch (state) {
			case CHANGE_CHECK_CODE:// 获取验证码
				if (value != null) {
					imgcheckcode.setImageDrawable((Drawable) value);
				} else {
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "设备还没有连上网络！",
							"确定", context);
					// 修改图片
					imgcheckcode
							.setImageDrawable(getResources().getDrawable(
									R.drawable.codeimageerror));
				}
				break;
			case SEARCH_INVOICE:// 查询发票
				// Closes the popup opened in the search click handler before any result branch
				// runs.
				YiYeSearchInvoiceCommon.closeWaitPop();
				PTInvoice resultINVOICE = new PTInvoice();
				// The cast assumes the search call returned a PTInvoice.
				resultINVOICE = (PTInvoice) value;
				switch (resultINVOICE.getState())// 状态：0、有发票；1、连接超时；3、验证码错误；other、未知异常
				{
				case 0:
					// 显示查询结果
					Intent intent = new Intent();// 载入新的Activity界面，传参数
					Bundle data = new Bundle();
					// The key "ptfp" must match the one the result screen reads.
					data.putSerializable("ptfp", resultINVOICE);
					// The target screen is found by this action string rather than by class.
					intent.setAction("ACTIVITY_GDGS_SEARCH_RESULT_INVOICE");
					intent.putExtras(data);
					startActivity(intent);
					break;
				case 1:

					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",
							"查验超时，请稍候再试！", "确定", context);
					break;
				case 3:

					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", "验证码错误！",
							"确定", context);
					break;
				default:
					YiYeSearchInvoiceCommon.showYiYeAlert("错误提示",
							"设备还没有连上网络！", "确定", context);
					break;
				}
				break;
			default:
				break;
			}
		}

		// 取消
		@Override
		protected void onCancelled() {
		}
	}

	private void initView() {
		Common.modifyActionBar(this.getSupportActionBar());
		edtfpdm = (EditText) findViewById(R.id.edt_invoice_fpdm);
		edtfphm = (EditText) findViewById(R.id.edt_invoice_fphm);
		edtswdjh = (EditText) findViewById(R.id.edt_invoice_swdjh);
		edtnsr = (EditText) findViewById(R.id.edt_invoice_nsr);
		edtmoney = (EditText) findViewById(R.id.edt_invoice_money);
		edtcheckcode = (EditText) findViewById(R.id.edt_ptfp_invoice_code);
		edtcheckcode.setOnClickListener(checkCodeEdi_Onclick);
		imgcheckcode = (ImageView) findViewById(R.id.img_ptfp_invoice_CheckCode);
		imgcheckcode.setOnClickListener(imgCheckCode_onClickListener);
		btnClean = (Button) findViewById(R.id.btn_ptfp_invoice_clean);
		btnClean.setOnClickListener(btnClean_onClickListener);
		btnSearch = (Button) findViewById(R.id.btn_ptfp_invoice_search);
		btnSearch.setOnClickListener(btnSearch_onClickListener);
		// 开票日期
		btnKpri = (Button) findViewById(R.id.btn_ptfp_kprq);
		btnKpri.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's current text is passed as the picker's starting value.
				DatePickerFragment dpf_begin = new DatePickerFragment(
						btnKpri.getText().toString(),
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								String strMonth = "";
								String strDay = "";
								// monthOfYear is zero-based, so March arrives as 2 and becomes
								// "03"; a day of 7 becomes "07", which gives text such as
								// year-03-07.
								if (monthOfYear + 1 > 9)
									strMonth = "" + (monthOfYear + 1);
								else
									strMonth = "0" + (monthOfYear + 1);
								if (dayOfMonth > 9)
									strDay = "" + dayOfMonth;
								else
									strDay = "0" + dayOfMonth;
								btnKpri.setText(year + "-" + strMonth + "-"
										+ strDay);
							}
						});
				dpf_begin.show(getSupportFragmentManager(), "datedialog");
			}
		});
	}

	/**
	 * Shared with the background task; each search click overwrites all seven fields of value
	 * before the task starts.
	 */
	private DataQueryRequest dqr = new DataQueryRequest();
	PTInvoiceRequest value = new PTInvoiceRequest();

	class BtnSearch_Onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			value.setFpdm(edtfpdm.getText().toString().trim());
			value.setFphm(edtfphm.getText().toString().trim());
			value.setSwdjh(edtswdjh.getText().toString().trim());
			value.setXhf(edtnsr.getText().toString().trim());
			value.setKpje(edtmoney.getText().toString().trim());
			value.setKprq(btnKpri.getText().toString().trim());
			value.setYzm(edtcheckcode.getText().toString().trim());
			// Checks length only: the code must be exactly 4 characters after trimming, and every
			// other field must be non-empty. A 3-character code such as "ab1" fails.
			if (value.getYzm().length() == 4 && value.getKprq().length() > 0
					&& value.getKpje().length() > 0
					&& value.getXhf().length() > 0
					&& value.getSwdjh().length() > 0
					&& value.getFphm().length() > 0
					&& value.getFpdm().length() > 0) {
				// The popup opened here is closed in the SEARCH_INVOICE branch of onPostExecute.
				YiYeSearchInvoiceCommon.showWaitPop(context, "正在查询……");
				doSomeThing(SEARCH_INVOICE);
			} else {
				String errorStr = "1、所有查询条件都不能为空；" + "\n2、查验数据格式有误；"
						+ "\n3、验证码不能为空。";
				YiYeSearchInvoiceCommon.showYiYeAlert("错误提示", errorStr, "确定",
						context);
			}
		}
	}

	class BtnClean_Onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			edtfpdm.setText("");
			edtfphm.setText("");
			edtswdjh.setText("");
			edtnsr.setText("");
			edtmoney.setText("");
			// With the date text cleared, the next search fails validation until a date is picked
			// again.
			btnKpri.setText("");
			edtcheckcode.setText("");
		}
	}

	class CheckCodeEdi_Onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Tapping the code field also requests a new image, so the user types against a fresh
			// code.
			doSomeThing(CHANGE_CHECK_CODE);
		}
	}

	class ImgCheckCode_Onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Shows the codeimage drawable while the new code loads, replacing any earlier error
			// image.
			imgcheckcode
					.setImageDrawable(getResources().getDrawable(
							R.drawable.codeimage));
			doSomeThing(CHANGE_CHECK_CODE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Both branches finish the activity before control reaches the super call.
			finish();
			break;
		default:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
