/*
 * Form screen that adds, edits or deletes one fpjx entry inside the yjhxInfo passed in the Intent
 * extra yjhxInfo; the int extra id picks the list index to edit, and -1 or its absence means a new
 * entry. Two single-choice dialogs set the invoice kind, which fills invoice_style and
 * invoice_code through ZPDKservice lookups, and the JXLB category. Saving validates the form and
 * writes it into the list, and both save and delete return the whole yjhxInfo with RESULT_OK and
 * TAG as activity_name.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.obvalix.widget.SimpleDialog;
import com.ixlerel.yzgp.model.UserFPData;
import com.ixlerel.yzgp.model.fpjx;
import com.ixlerel.yzgp.model.yjhxInfo;

public class YZGPAddFPJX extends YiyeActionBarActivity {
	public static final String TAG = YZGPAddFPJX.class.getSimpleName();

	private Button btnInvoiceName, btnJXLB, btnDelete, btnClear;
	private EditText etBS, etFS, etBeginNo, etEndNo;
	private TextView tvInvoiceCode;

	/**
	 * Both stay -1 until the user picks an item; isFormValid refuses to save at -1, and each
	 * dialog passes its value as the checked item, where -1 shows none checked.
	 */
	private int fpKindIndex = -1, jxlb = -1;
	private int mFPJXId;
	private yjhxInfo mInfo;
	/**
	 * Sized to the kind count and filled in onCreate, so positions follow the key-set order of
	 * ZPDKservice.getFPKinds; fpKindIndex and findFPIndex depend on that order.
	 */
	private String[] fpNames = new String[ZPDKservice.getFPKinds().keySet()
			.size()];

	/**
	 * 根据用户选择的发票名称更新
	 */
	private String invoice_code, invoice_style;

	private fpjx mCurrentFP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_add_fpjx_form);
		mInfo = (yjhxInfo) getIntent().getSerializableExtra("yjhxInfo");
		mFPJXId = getIntent().getIntExtra("id", -1);

		fpNames = ZPDKservice.getFPKinds().keySet().toArray(fpNames);

		initView();

		// Edit mode takes the entry by index from the received list, and List.get throws if id
		// falls outside it.
		if (mFPJXId != -1) {
			mCurrentFP = mInfo.getFpjxlist().get(mFPJXId);
			loadData(mCurrentFP);
		} else
			mCurrentFP = new fpjx();

	}

	/**
	 * If the stored name is not in fpNames, fpKindIndex stays -1 and saving is refused until a
	 * kind is picked again. The stored jxlb must be a decimal index into ZPDKservice.JXLB, as
	 * doSave writes it with String.valueOf, or parseInt or the array access throws.
	 */
	private void loadData(fpjx jx) {
		btnInvoiceName.setText(jx.getInvoice_name());
		fpKindIndex = findFPIndex(jx.getInvoice_name());
		// invoice_style and invoice_code are recomputed from the current lookups, not taken from
		// the entry.
		updateOtherViewWhenInvoiceChange(jx.getInvoice_name());

		jxlb = Integer.parseInt(jx.getJxlb());
		btnJXLB.setText(ZPDKservice.JXLB[jxlb]);

		etBS.setText(jx.getBen());
		etFS.setText(jx.getPiece());
		etBeginNo.setText(jx.getBegin_no());
		etEndNo.setText(jx.getEnd_no());
	}

	/**
	 * Linear search returning the first matching index, or -1.
	 */
	private int findFPIndex(String name) {
		for (int i = 0; i < fpNames.length; i++) {
			if (fpNames[i].equals(name))
				return i;
		}
		return -1;
	}

	private void initView() {
		btnInvoiceName = (Button) findViewById(R.id.btnInvoiceName);
		tvInvoiceCode = (TextView) findViewById(R.id.tvInvoiceCode);
		btnJXLB = (Button) findViewById(R.id.btnJXLB);

		etBS = (EditText) findViewById(R.id.etBS);
		etFS = (EditText) findViewById(R.id.etFS);
		etBeginNo = (EditText) findViewById(R.id.etBeginNo);
		etEndNo = (EditText) findViewById(R.id.etEndNo);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnClear = (Button) findViewById(R.id.btnClear);

		btnInvoiceName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder chooseYear = new AlertDialog.Builder(
						YZGPAddFPJX.this);
				chooseYear.setTitle("选择发票种类");
				chooseYear.setSingleChoiceItems(fpNames, fpKindIndex,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								fpKindIndex = which;
								btnInvoiceName.setText(fpNames[fpKindIndex]);
								updateOtherViewWhenInvoiceChange(fpNames[fpKindIndex]);
								dialog.dismiss();
							}
						}).show();
			}
		});
		btnJXLB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder chooseYear = new AlertDialog.Builder(
						YZGPAddFPJX.this);
				chooseYear.setTitle("选择缴销类别");
				chooseYear.setSingleChoiceItems(ZPDKservice.JXLB, jxlb,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								jxlb = which;
								btnJXLB.setText(ZPDKservice.JXLB[jxlb]);
								dialog.dismiss();
							}
						}).show();
			}
		});

		// Only the helper runs: fpKindIndex, jxlb and both button labels keep their values.
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidSystemUtil
						.clearEditText((ViewGroup) btnInvoiceName.getParent());
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In add mode there is no entry to remove, so the button does nothing.
				if (mFPJXId != -1) {
					SimpleDialog dialog = new SimpleDialog();
					dialog.setNoSingleButton().setTitle("警告")
							.setMessage("你确定要删除这条记录吗？")
							.setPositiveListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mInfo.getFpjxlist().remove(mFPJXId);
									mFPJXId = -1;
									returnDataToParent();
								}
							});
					dialog.show(getSupportFragmentManager(), "deletedialog");
				}
			}
		});

	}

	/**
	 * 根据选择的发票名称更新其它信息
	 * 
	 * @param invoiceName
	 *            发票名称
	 */
	private void updateOtherViewWhenInvoiceChange(String invoiceName) {
		invoice_style = ZPDKservice.getFPKinds().get(invoiceName);
		UserFPData ud = ZPDKservice.getFPDATA().get(invoice_style);

		if (ud.getFpzl().getFpdmList().size() == 0) {
			invoice_code = "没有发票代码";
		} else if (ud.getFpzl().getFpdmList().size() == 1) {
			invoice_code = ud.getFpzl().getFpdmList().get(0);
		} else if (ud.getFpzl().getFpdmList().size() > 1) {
			invoice_code = "多于一个发票代码";
		}

		String format = getResources().getString(R.string.format_invoice_code);
		tvInvoiceCode.setText(String.format(format, invoice_code));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yzgp_form, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.save:
			doSave();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 根据表单信息生成发票缴销信息
	 */
	private void doSave() {
		// invoice_style and invoice_code come from the last updateOtherViewWhenInvoiceChange call,
		// not from the widgets, and ic_card is always cleared.
		if (isFormValid()) {
			mCurrentFP
					.setInvoice_name(btnInvoiceName.getText().toString());
			mCurrentFP.setInvoice_style(invoice_style);
			mCurrentFP.setInvoice_code(invoice_code);
			mCurrentFP.setJxlb(String.valueOf(jxlb));
			mCurrentFP.setBen(etBS.getText().toString());
			mCurrentFP.setPiece(etFS.getText().toString());
			mCurrentFP.setBegin_no(etBeginNo.getText().toString());

			mCurrentFP.setEnd_no(etEndNo.getText().toString());
			mCurrentFP.setIc_card("");

			// Replaces the entry in place when editing, otherwise appends it.
			if(mFPJXId != -1){
				mInfo.getFpjxlist().set(mFPJXId, mCurrentFP);
			}else{
				mInfo.getFpjxlist().add(mCurrentFP);
			}
			returnDataToParent();
		}
	}

	/**
	 * 返回给父Activity
	 */
	private void returnDataToParent() {
		Intent i = new Intent();
		i.putExtra("yjhxInfo", mInfo);
		i.putExtra("activity_name", TAG);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 判断表单是否完整
	 */
	private boolean isFormValid() {
		// Checks run in this order and stop at the first failure, so only one toast shows; fields
		// are checked only for emptiness.
		boolean valid = false;
		if (TextUtils.isEmpty(etBeginNo.getText().toString())) {
			PrintHelper.makeToast("起始号码不能为空");
		} else if (TextUtils.isEmpty(etEndNo.getText().toString())) {
			PrintHelper.makeToast("终止号码不能为空");
		} else if (TextUtils.isEmpty(etBS.getText().toString())) {
			PrintHelper.makeToast("本数不能为空");
		} else if (TextUtils.isEmpty(etFS.getText().toString())) {
			PrintHelper.makeToast("份数不能为空");
		} else if (jxlb == -1) {
			PrintHelper.makeToast("请选择发票缴销类别");
		} else if (fpKindIndex == -1) {
			PrintHelper.makeToast("请选择发票种类");
		} else {
			valid = true;
		}
		return valid;
	}
}
