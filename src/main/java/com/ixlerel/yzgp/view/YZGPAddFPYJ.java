/*
 * Shows a form for one invoice record inside the yjhxInfo passed in the Intent, filling it from
 * the list entry at the given index or starting from an empty fpyj. The invoice-kind and
 * face-value choices are kept as indexes (fpKindIndex, limit) set by single-choice dialogs, and
 * the dates are written into buttons as year-month-day text by date pickers. On save the form is
 * validated and copied into the current record, which is either set back at its index or appended.
 * The whole yjhxInfo then goes back to the caller with RESULT_OK, and delete removes the entry at
 * the index and returns the same way.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.listener.MoneyEditTextWatcher;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.util.StringTool;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.obvalix.widget.DatePickerFragment;
import com.obvalix.widget.SimpleDialog;
import com.ixlerel.yzgp.model.fpyj;
import com.ixlerel.yzgp.model.yjhxInfo;

/**
 * 新增或修改发票记录的表单页面
 */
public class YZGPAddFPYJ extends YiyeActionBarActivity
{
	public static final String TAG = YZGPAddFPYJ.class.getSimpleName();
	private yjhxInfo mInfo;
	/**
	 * Position of the edited record in mInfo's invoice list, read from the "id" extra. -1 means a
	 * new record, and it is reset to -1 after a delete.
	 */
	private int mFPYJId;
	private fpyj mCurrentFP;
	/**
	 * Index into ZPDKservice.LIMIT of the chosen face value. It stays -1 until one is picked,
	 * which isFormValid rejects, and it is stored in the record as its decimal string.
	 */
	private int limit = -1;
	/**
	 * Index into fpNames of the chosen invoice kind. It is -1 when nothing is chosen or when a
	 * loaded name is not among the kinds.
	 */
	private int fpKindIndex = -1;

	private EditText etInvoiceCode;
	private EditText etBeginNo;
	private EditText etEndNo;
	private EditText etTYNum;
	private EditText etZFNum;
	private EditText etJXNum;
	private EditText etAmount;
	private EditText etSAmount;
	private Button btnInvoiceName;
	private Button btnLitmit;
	private Button btnBeginDate;
	private Button btnEndDate;
	private Button btnDelete;
	private Button btnClear;
	private LinearLayout llContainerForm;
	/**
	 * Sized to the key count of the kind map and filled in onCreate, so the dialog rows and
	 * fpKindIndex share one order.
	 */
	private String[] fpNames = new String[ZPDKservice.getFPKinds().keySet()
			.size()];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_add_fpyj_form);
		// mInfo must be present whenever an id is given, since the record is read from its list
		// below.
		mInfo = (yjhxInfo) getIntent().getSerializableExtra("yjhxInfo");
		mFPYJId = getIntent().getIntExtra("id", -1);
		// toArray reuses the pre-sized array when it is large enough, giving the names in the key
		// set's iteration order.
		fpNames = ZPDKservice.getFPKinds().keySet().toArray(fpNames);
		// Views must be bound before loadData writes into them.
		initView();
		if (mFPYJId != -1) {
			// The record is the object held in the list itself, so doSave fills it in place before
			// setting it back at the same index.
			mCurrentFP = mInfo.getFpyjlist().get(mFPYJId);
			loadData(mCurrentFP);
		} else {
			mCurrentFP = new fpyj();
		}
	}

	private void loadData(fpyj yj)
	{
		btnInvoiceName.setText(yj.getInvoice_name());
		// If the stored name is not a current kind this stays -1, and saving is refused until a
		// kind is picked again.
		fpKindIndex = findFPIndex(yj.getInvoice_name());
		// The stored limit is an index string as written by doSave, so "2" selects LIMIT[2]. A
		// non-numeric value makes parseInt throw NumberFormatException.
		limit = Integer.parseInt(yj.getLimit());
		btnLitmit.setText(ZPDKservice.LIMIT[limit]);
		etInvoiceCode.setText(yj.getInvoice_code());
		etBeginNo.setText(yj.getBegin_no());
		etEndNo.setText(yj.getEnd_no());
		String date = StringTool.getFormatDate(yj.getBegin_date(), "yyyy-MM-dd",
				"yyyy-MM-dd");
		btnBeginDate.setText(date);
		date = StringTool.getFormatDate(yj.getEnd_date(), "yyyy-MM-dd", "yyyy-MM-dd");
		btnEndDate.setText(date);
		etTYNum.setText(yj.getTy_quantity());
		etZFNum.setText(yj.getZf_quantity());
		etJXNum.setText(yj.getJx_quantity());
		etAmount.setText(yj.getAmount());
		etSAmount.setText(yj.getS_amount());
	}

	/**
	 * @function 查询发票名称对应的index
	 * 
	 * @param name
	 * @return
	 */
	private int findFPIndex(String name)
	{
		// Linear search with exact, case-sensitive equals. With names {"A","B"} and name "B" it
		// returns 1, and an unknown or null name returns -1.
		for (int i = 0; i < fpNames.length; i++) {
			if (fpNames[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private void initView()
	{
		llContainerForm = (LinearLayout) findViewById(R.id.llContainerForm);
		btnInvoiceName = (Button) findViewById(R.id.btnInvoiceName);
		etInvoiceCode = (EditText) findViewById(R.id.etInvoiceCode);
		btnLitmit = (Button) findViewById(R.id.btnLitmit);
		etBeginNo = (EditText) findViewById(R.id.etBeginNo);
		etEndNo = (EditText) findViewById(R.id.etEndNo);
		btnBeginDate = (Button) findViewById(R.id.etBeginDate);
		btnEndDate = (Button) findViewById(R.id.etEndDate);
		etTYNum = (EditText) findViewById(R.id.etTYNum);
		etZFNum = (EditText) findViewById(R.id.etZFNum);
		etJXNum = (EditText) findViewById(R.id.etJXNum);
		etAmount = (EditText) findViewById(R.id.etAmount);
		etSAmount = (EditText) findViewById(R.id.etSAmount);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnClear = (Button) findViewById(R.id.btnClear);
		btnInvoiceName.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder chooseYear = new AlertDialog.Builder(
						YZGPAddFPYJ.this);
				chooseYear.setTitle("选择发票种类");
				// The current fpKindIndex preselects a row, and -1 leaves none checked. Picking a
				// row updates the index and the button text together, so the label and the saved
				// kind agree.
				chooseYear.setSingleChoiceItems(fpNames, fpKindIndex,
						new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								fpKindIndex = which;
								btnInvoiceName.setText(fpNames[fpKindIndex]);
								dialog.dismiss();
							}
						}).show();
			}
		});
		btnLitmit.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AlertDialog.Builder chooseYear = new AlertDialog.Builder(
						YZGPAddFPYJ.this);
				chooseYear.setTitle("选择发票面额");
				// Same pattern for the face value: limit preselects the row and is replaced with
				// the picked position.
				chooseYear.setSingleChoiceItems(ZPDKservice.LIMIT, limit,
						new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								limit = which;
								btnLitmit.setText(ZPDKservice.LIMIT[limit]);
								dialog.dismiss();
							}
						}).show();
			}
		});
		btnBeginDate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The picker opens on the button's current text, which is either an earlier date
				// or the layout's initial label.
				DatePickerFragment f = new DatePickerFragment(btnBeginDate.getText()
						.toString(), new DatePickerDialog.OnDateSetListener()
				{

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth)
					{
						// monthOfYear is zero-based, hence the +1. Month and day are not
						// zero-padded, so monthOfYear 2 and day 5 give "-3-5" after the year. The
						// '-' here is what isFormValid looks for.
						btnBeginDate.setText(new StringBuilder().append(year)
								.append("-").append((monthOfYear + 1)).append("-")
								.append(dayOfMonth).toString());

					}
				});
				f.show(getSupportFragmentManager(), "datedialog");
			}
		});
		btnEndDate.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				DatePickerFragment f = new DatePickerFragment(btnEndDate.getText()
						.toString(), new DatePickerDialog.OnDateSetListener()
				{

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
							int dayOfMonth)
					{
						btnEndDate.setText(new StringBuilder().append(year)
								.append("-").append((monthOfYear + 1)).append("-")
								.append(dayOfMonth).toString());

					}
				});
				f.show(getSupportFragmentManager(), "datedialog2");
			}
		});
		btnClear.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// fpKindIndex and limit are not reset here, so a cleared form can still carry the
				// earlier kind and face value.
				AndroidSystemUtil.clearEditText(llContainerForm);
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Deleting only applies to an existing record. For a new one the button does
				// nothing.
				if (mFPYJId != -1) {
					SimpleDialog dialog = new SimpleDialog();
					dialog.setNoSingleButton().setTitle("警告")
							.setMessage("你确定要删除这条记录吗？")
							.setPositiveListener(new View.OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									// remove(int) drops the entry by position and shifts later
									// ones down. mFPYJId is then cleared so the stale index is not
									// used again.
									mInfo.getFpyjlist().remove(mFPYJId);
									mFPYJId = -1;
									returnDataToParent();

								}
							});
					dialog.show(getSupportFragmentManager(), "deletedialog");
				}
			}
		});

		/* 金额输入框使用金额格式监听 */
		MoneyEditTextWatcher watcher = new MoneyEditTextWatcher();

		// One watcher instance is shared by both amount fields.
		etAmount.addTextChangedListener(watcher);
		etSAmount.addTextChangedListener(watcher);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.yzgp_form, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.save: {
			// doSave finishes the activity only when validation passes. Otherwise a toast gives
			// the reason and the form stays open.
			doSave();
			break;
		}
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void doSave()
	{
		if (isFormValid()) {
			// 界面组装数据
			String invoice_name = btnInvoiceName.getText().toString();
			mCurrentFP.setInvoice_name(invoice_name);
			// invoice_style is looked up by the button text, which is a map key because it was set
			// from fpNames.
			mCurrentFP.setInvoice_style(ZPDKservice.getFPKinds().get(invoice_name));
			mCurrentFP.setInvoice_code(etInvoiceCode.getText().toString());
			mCurrentFP.setBegin_no(etBeginNo.getText().toString());
			mCurrentFP.setEnd_no(etEndNo.getText().toString());
			mCurrentFP.setBegin_date(btnBeginDate.getText().toString());
			mCurrentFP.setEnd_date(btnEndDate.getText().toString());
			mCurrentFP.setTy_quantity(etTYNum.getText().toString());
			mCurrentFP.setZf_quantity(etZFNum.getText().toString());
			mCurrentFP.setJx_quantity(etJXNum.getText().toString());
			mCurrentFP.setAmount(etAmount.getText().toString());
			mCurrentFP.setS_amount(etSAmount.getText().toString());
			// Saved as the index string that loadData parses back.
			mCurrentFP.setLimit(String.valueOf(limit));
			if (mFPYJId != -1) {/* 修改 */
				mInfo.getFpyjlist().set(mFPYJId, mCurrentFP);
			} else {/* 新增 */
				mInfo.getFpyjlist().add(mCurrentFP);
			}
			returnDataToParent();
		}
	}

	private void returnDataToParent()
	{
		Intent i = new Intent();
		// The whole yjhxInfo, including the changed list, goes back under the same key it arrived
		// with, and activity_name lets the caller tell which screen sent it.
		i.putExtra("yjhxInfo", mInfo);
		i.putExtra("activity_name", TAG);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 校验表单输入，不通过时提示原因
	 * 
	 * @return 全部校验通过时返回true
	 */
	private boolean isFormValid()
	{
		boolean OK = true;
		// Checks run in order and stop at the first failure, so only one toast appears. For
		// example, an empty code with a 7-character start number reports only the code. The start
		// and end numbers must be exactly 8 characters long.
		if (TextUtils.isEmpty(etInvoiceCode.getText())) {
			OK = false;
			PrintHelper.makeToast("发票代码不能为空");
		} else if (TextUtils.isEmpty(etBeginNo.getText())
				|| TextUtils.isEmpty(etEndNo.getText())) {
			OK = false;
			PrintHelper.makeToast("发票起止号码不能为空");
		} else if (etBeginNo.getText().length() != 8) {
			OK = false;
			PrintHelper.makeToast("发票开始号码不是八位");
		} else if (etEndNo.getText().length() != 8) {
			OK = false;
			PrintHelper.makeToast("发票结束号码不是八位");
		} else if (!(btnBeginDate.getText().toString().contains("-") && btnEndDate
				.getText().toString().contains("-"))) {
			// A date counts as filled only if both button texts contain '-', as both picked and
			// loaded dates do.
			OK = false;
			PrintHelper.makeToast("请填写开票日期");
		} else if (limit == -1) {
			OK = false;
			PrintHelper.makeToast("请选择面额");
		} else if (fpKindIndex == -1) {
			OK = false;
			PrintHelper.makeToast("请选择发票种类");
		}
		return OK;
	}

}
