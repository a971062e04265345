/*
 * Form screen for adding or editing one fplg record inside the yjhxInfo passed in the intent, and
 * for returning the changed yjhxInfo as the activity result. onCreate reads the extras, binds the
 * views, loads the selectable invoice types from ZPDKservice into the spinner and, in edit mode,
 * fills the form from the stored record at index "id". Each spinner choice rebuilds the shared
 * newFplg draft and the read-only quota fields. Save checks the requested count against the
 * displayed maximum and against duplicates in the list, then adds or replaces the record; delete
 * removes it.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.USER_FPPZS;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.yjhxInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请新增发票领用表单。
 */
public class YZGP_ADD_FPLG_Activity extends YiyeActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private String TAG = YZGP_ADD_FPLG_Activity.class.getSimpleName();
	private Button btn_del;
	private Button btn_save;

	/**
	 * Position of the edited record in mInfo's fplg list; -1 means a new record, and deleteFrom
	 * sets it back to -1 after removal.
	 */
	private int mFPLGId;

	private yjhxInfo mInfo;
	/**
	 * fpLG is the record loaded for editing; newFplg is the draft that buildFrom fills from the
	 * chosen invoice type and that save puts into the list.
	 */
	private fplg fpLG = new fplg();
	private fplg newFplg = new fplg();

	 Context context = this;

	private Spinner sp_fpmc;
	private TextView txt_fpls;
	private TextView txt_mckgl;
	private TextView txt_ems;
	private EditText edt_sqlyl;

	List<USER_FPPZS> user_fppzs_list = null;
	ArrayAdapter<USER_FPPZS> user_fppzsAdapter = null;
	/**
	 * Spinner position of the chosen invoice type; starting at 0 makes initData show the first
	 * entry.
	 */
	int fpmcIndex = 0;
    int limit = 0;
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.activity_add_fplg);

		mInfo = (yjhxInfo) this.getIntent().getSerializableExtra("yjhxInfo");

		// -1 is used when the extra is absent and selects create mode throughout.
		mFPLGId = this.getIntent().getIntExtra("id", -1);

		initView();
		initData();

		getSupportActionBar().setTitle("新建发票领用表单");

		if (mFPLGId != -1) {
			getSupportActionBar().setTitle("编辑发票领用表单");
			// Needs mInfo to be present and to hold a record at this index, otherwise the lookup
			// throws.
			fpLG = (fplg) mInfo.getFplglist().get(mFPLGId);
			LoadOldData(fpLG);
		}

	}

	private void LoadOldData(fplg value) {
		fpmcIndex = getIndexByInvoiceName(value.getInvoice_name());
		// getIndexByInvoiceName returns the list size when nothing matches (a 3-entry list gives
		// 3), so both the selection and the draft rebuild are skipped and position 0 stays
		// selected.
		if (fpmcIndex < user_fppzs_list.size()) {
			sp_fpmc.setSelection(fpmcIndex, true);
		}
		// In edit mode the listener is attached only here, after the saved selection is set;
		// onItemSelected clears the requested amount.
		sp_fpmc.setOnItemSelectedListener(this);

		txt_fpls.setText(value.getLs());
		txt_mckgl.setText(value.getMczg());
		if (canEMS(value.getInvoice_name())) {
			txt_ems.setText("支持");
		} else {
			txt_ems.setText("不支持");
		}
		edt_sqlyl.setText(value.getSqgm());

		if (fpmcIndex < user_fppzs_list.size()) {
			buildFrom(user_fppzs_list.get(fpmcIndex));
		}
	}

	private void initView() {
		sp_fpmc = (Spinner) findViewById(R.id.spinner_fply_fpmc);
		txt_fpls = (TextView) findViewById(R.id.txt_fply_ls);
		txt_mckgl = (TextView) findViewById(R.id.txt_fply_mckgyl);
		txt_ems = (TextView) findViewById(R.id.txt_fply_ciems);
		edt_sqlyl = (EditText) findViewById(R.id.edt_fply_sqlyl);

		btn_del = (Button) findViewById(R.id.btn_fply_clean);
		if (mFPLGId != -1) {
			btn_del.setText("删\t\t\t除");
		}
		btn_del.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_fply_search);
		btn_save.setOnClickListener(this);

	}

	private void initData() {
		user_fppzs_list = ZPDKservice.getUSER_FPPZS(getApplicationContext());
		// An empty list keeps the adapter and size checks working, and it leads to the failure
		// dialog below.
		if (user_fppzs_list == null) user_fppzs_list = new ArrayList<USER_FPPZS>();
		user_fppzsAdapter = new ArrayAdapter<USER_FPPZS>(this, android.R.layout.simple_spinner_item, user_fppzs_list);
		sp_fpmc.setAdapter(user_fppzsAdapter);
		sp_fpmc.setSelection(fpmcIndex, true);
		
		if (mFPLGId == -1) {
			sp_fpmc.setOnItemSelectedListener(this);
		}
		
		// With fpmcIndex at 0, this holds only for an empty list; confirming the dialog closes the
		// screen.
		if (fpmcIndex + 1 > user_fppzs_list.size()) {
			final AlertDialog dialog = new AlertDialog.Builder(this)//
					.setTitle("提示")//
					.setMessage("获取数据失败")//
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							YZGP_ADD_FPLG_Activity.this.finish();
						}
					}).create();
			dialog.show();
		} else {
			// Integer.valueOf throws NumberFormatException if the limit text is not a plain
			// integer.
			limit = Integer.valueOf(user_fppzs_list.get(fpmcIndex).getFpzl().getLimit());
			txt_fpls.setText(user_fppzs_list.get(fpmcIndex).getIvsRep().getLs());
			txt_mckgl.setText(user_fppzs_list.get(fpmcIndex).getIvsRep()
					.getMax_mcgp());
			if (canEMS(user_fppzs_list.get(fpmcIndex).toString())) {
				txt_ems.setText("支持");
			} else {
				txt_ems.setText("不支持");
			}
			// Prepares the draft for the first entry, so saving without touching the spinner still
			// has invoice data.
			buildFrom(user_fppzs_list.get(fpmcIndex));
		}

	}
	
	private void buildFrom(USER_FPPZS item) {
		try {
			newFplg.setInvoice_style(item.getFpzl().getInvoice_style());//发票种类
			newFplg.setInvoice_name(item.getFpzl().getInvoice_name());//发票名称
			newFplg.setInvoice_code("");//发票代码
			newFplg.setLs(item.getIvsRep().getLs());
			newFplg.setLimit(item.getFpzl().getLimit().trim());
			newFplg.setMbfs(item.getIvsRep().getMbfs().trim());
			newFplg.setMczg(item.getIvsRep().getMax_mcgp());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	// 删除当前领用表单后返回上一界面。

	private void deleteFrom() {
		new AlertDialog.Builder(context).setTitle("提示：").setCancelable(false)
				.setMessage("您正在删除发票名称为：\n"+fpLG.getInvoice_name()+" 的领用表单！").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								// mFPLGId is an int, so this removes by position, not by value.
								mInfo.getFplglist().remove(mFPLGId);
								mFPLGId = -1;
								
								returnDataToParent();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
					}
				}).show();
	}

	private void returnDataToParent() {
		Intent i = new Intent();

		i.putExtra("yjhxInfo", mInfo);
		// TAG lets the receiving screen tell which activity produced the result.
		i.putExtra("activity_name", TAG);
		setResult(RESULT_OK, i);

		finish();

	}

	/**
	 * True only when both strings parse and sqs is nonzero and not above kgs: kgs "50" with sqs
	 * "20" gives true, "0" or "60" gives false, and unparsable text is logged and gives false.
	 */
	private boolean applyCountIsLegal(String kgs, String sqs) {
		boolean result = false;
		try {
			int kgsCount = Integer.valueOf(kgs.trim());
			int sqsCount = Integer.valueOf(sqs.trim());
			if (sqsCount != 0) {
				if (sqsCount <= kgsCount) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * True when any record already in mInfo has the same invoice name and style as the entry at
	 * index; any exception, such as an out-of-range index, also counts as a match and so blocks
	 * saving.
	 */
	private boolean checkTheInvoiceIsChoose(int index) {
		boolean result = false;
		try {
			USER_FPPZS fppz = new USER_FPPZS();
			fppz = user_fppzs_list.get(index);
			for (fplg item : mInfo.getFplglist()) {
				if (fppz.getFpzl().getInvoice_name().equals(item.getInvoice_name()) 
						&& fppz.getFpzl().getInvoice_style().equals(item.getInvoice_style())) {
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			result = true;
		}
		return result;
	}

	/**
	 * Returns the entry at the current fpmcIndex, or null when that lookup throws.
	 */
	private USER_FPPZS getInvoiceByName(int index) {
		USER_FPPZS fppz = null;
		try {
			fppz = new USER_FPPZS();
			fppz = user_fppzs_list.get(fpmcIndex);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			fppz = null;
		}
		return fppz;
	}
	
	/**
	 * Matches entries by their toString text; true if any matching entry's flag is "1".
	 */
	private boolean canEMS(String invoiceName) {
		boolean back = false;
		for(USER_FPPZS item : user_fppzs_list) {
			if (invoiceName.equals(item.toString())) {
				if ("1".equals(item.getFpzl().getFlag())) {
					back = true;
				}
			}
		}
		return back;
	}
	
	/**
	 * Returns the position of the first entry whose toString equals invoiceName, or the list size
	 * when none does.
	 */
	private int getIndexByInvoiceName(String invoiceName) {
		int back = 0;
		for(USER_FPPZS item : user_fppzs_list) {
			if (invoiceName.equals(item.toString())) {
				break;
			}
			back++;
		}
		return back;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Ends without setResult, so the caller gets RESULT_CANCELED and mInfo is not
			// returned.
			finish();
			return true;
		case R.id.add:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.spinner_fply_fpmc:
			fpmcIndex = position;
			limit = Integer.valueOf(user_fppzs_list.get(fpmcIndex).getFpzl().getLimit());
			txt_fpls.setText(user_fppzs_list.get(fpmcIndex).getIvsRep().getLs());
			txt_mckgl.setText(user_fppzs_list.get(fpmcIndex).getIvsRep().getMax_mcgp());
			if (canEMS(user_fppzs_list.get(fpmcIndex).toString())) {
				txt_ems.setText("支持");
			} else {
				txt_ems.setText("不支持");
			}
			buildFrom(user_fppzs_list.get(fpmcIndex));
			// The amount is cleared because each type has its own maximum.
			edt_sqlyl.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fply_clean:
			if (mFPLGId != -1) {
				deleteFrom(); // 删除领用表单.
			} else {
				edt_sqlyl.setText("");
			}
			break;
		case R.id.btn_fply_search:
					if (TextUtils.isEmpty(edt_sqlyl.getText().toString()
							.trim())) {
						Common.showAlert("提示", "申请领用数不能为空！", "关闭", context);

					} else if (!applyCountIsLegal(txt_mckgl.getText().toString(),
							edt_sqlyl.getText().toString().trim())) {
						Common.showAlert("提示", "申请领用数不能为0，或不能大于："
								+ txt_mckgl.getText().toString(), "关闭", context);

					} else {
						USER_FPPZS fpxx = getInvoiceByName(fpmcIndex);
						if (fpxx == null) {
							PrintHelper.makeToast("发票信息获取失败");
						} else if ((mFPLGId == -1 && checkTheInvoiceIsChoose(fpmcIndex)) 
								|| (mFPLGId != -1 && checkTheInvoiceIsChoose(fpmcIndex) 
										&& !(fpLG.getInvoice_name().equals(newFplg.getInvoice_name())
										&& fpLG.getInvoice_style().equals(newFplg.getInvoice_style())))) {
							Common.showAlert("提示", 
									"未提交的领购表单已经包含\n"
											+ fpxx.toString() + "\n的领购记录",
									"关闭", context);
						} else {
							newFplg.setSqgm(edt_sqlyl.getText().toString().trim());

							if (mFPLGId != -1) {
								// The draft object itself replaces the stored record at the same
								// position.
								fpLG = newFplg;
								mInfo.getFplglist().set(mFPLGId, fpLG);
							} else {
								mInfo.getFplglist().add(newFplg);
							}

							returnDataToParent();
						}
					}

			break;
		default:
			break;
		}

	}
}
