/*
 * An Android screen for entering goods lines (hwxxgridlb) one at a time, from either a blank form
 * or, in edit mode, one prefilled entry. Whenever the tax-inclusive amount or the rate spinner
 * changes, it derives the tax-exclusive amount and the tax due. Each validated save appends a new
 * entry to the list held by hwxx. The screen returns hwxx, or the last built entry in edit mode,
 * to its caller through setResult. The add-next button is hidden once the invoice's line count
 * reaches three.
 */
package com.ixlerel.fpdk.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.fpdk.commom.SpinnerData;
import com.ixlerel.fpdk.hwysfpdk.model.hwxxgrid;
import com.ixlerel.fpdk.hwysfpdk.model.hwxxgridlb;
import com.ixlerel.fpdk.view.fragments.HWYSDK;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class hwysdkrecord extends YiyeActionBarActivity {
	/**
	 * Collects every entry saved on this screen; this is what gets returned in add mode.
	 */
	private hwxxgrid hwxx = new hwxxgrid();
	private hwxxgridlb hwxxlb;
	public static int RESULTCODE = 102;
	public static int RESULTEDITCODE = 103;
	private EditText editxmfymc,edithwysxx,editHSJE,editBHSJ,editYNSE;
	private Spinner spinnerZSL;
	private int hwxxlbscount;//当前发票的货物信息的数量
	private Toast toast;
	public hwysdkrecord() {
		state = 0;
	}

	/**
	 * The mode set by either constructor lasts only until onCreate reads it again from the intent
	 * extras.
	 */
	public hwysdkrecord(hwxxgridlb grid) {
		hwxxlb = grid;
		state = 1;
	}

	private int state; // 0 填入 1 编辑

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(this.getSupportActionBar());
		setContentView(R.layout.hwysdkrecord_activity);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Mode, current line count and, in edit mode, the entry itself all come from the launching
		// intent, so getExtras must not be null.
		state = bundle.getInt("state");
		if (state == 1)
			hwxxlb = (hwxxgridlb) bundle.get("hwxxlb");
		hwxxlbscount = bundle.getInt("hwxxlbscount");
		initView();
	}

	private void initView() {
		this.getSupportActionBar().setHomeButtonEnabled(true);// 左上角的应用图标是否可点击(ActionBar有一个导航功能)
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 左上角是否有返回键(ActionBar有一个导航功能)
		this.getSupportActionBar().setDisplayShowHomeEnabled(false);

		 editxmfymc = (EditText) findViewById(R.id.editxmfymc);
		 edithwysxx = (EditText) findViewById(R.id.edithwysxx);
		 editHSJE = (EditText) findViewById(R.id.editHSJE);
		 editBHSJ = (EditText) findViewById(R.id.editBHSJ);
		 editYNSE = (EditText) findViewById(R.id.editYNSE);
		spinnerZSL = (Spinner) findViewById(R.id.spinnerZSL);
		Bind();

		editHSJE.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					hwysdkrecord.this.calculateBHSJandYNSE();
				}
			}

		});

		findViewById(R.id.btnAddNext).setOnClickListener(
				recordButtonClickListener);
		findViewById(R.id.btnRecordSubmit).setOnClickListener(
				recordButtonClickListener);

		if (this.state == 1) {
			editxmfymc.setText(hwxxlb.getFyxmmc());
			edithwysxx.setText(hwxxlb.getYshwxx());
			// Setting HSJE fires its watcher, which recalculates the two derived fields with the
			// spinner's current rate. BHSJ and YNSE are therefore written after it, so the stored
			// values win.
			editHSJE.setText(hwxxlb.getHsje()+"");
			editBHSJ.setText(hwxxlb.getBhsj()+"");
			editYNSE.setText(hwxxlb.getYnse()+"");
			// 编辑状态+号隐藏
			for (int i =0;i<spinnerZSL.getAdapter().getCount();i++){
				SpinnerData item = (SpinnerData) spinnerZSL.getAdapter().getItem(i);
				if(Double.valueOf(item.getValue()) == hwxxlb.getSl()){
					spinnerZSL.setSelection(i);
					break;
				}
			}

			findViewById(R.id.btnAddNext).setVisibility(View.GONE);
		}
		if(hwxxlbscount>=3)//近限制3条数据，当前页面为第三条时隐藏
		{
			findViewById(R.id.btnAddNext).setVisibility(View.GONE);
		}
	}

	private void Bind() {
		// Changing the rate recalculates only when an amount is present. Otherwise an empty HSJE
		// would parse to nothing useful.
		spinnerZSL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				EditText edtHSJE = (EditText) hwysdkrecord.this
						.findViewById(R.id.editHSJE);
				if (!TextUtils.isEmpty(edtHSJE.getText().toString()))
					hwysdkrecord.this.calculateBHSJandYNSE();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// List order sets the spinner order, so 3% is the default selection.
		List<SpinnerData> lst = new ArrayList<SpinnerData>();

		SpinnerData c2 = new SpinnerData("0.03", "3%");
		SpinnerData c1 = new SpinnerData("0.02", "2%");
		SpinnerData c3 = new SpinnerData("0.04", "4%");
		SpinnerData c4 = new SpinnerData("0.06", "6%");

		lst.add(c2);
		lst.add(c1);
		lst.add(c3);
		lst.add(c4);

		ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(this,
				android.R.layout.simple_spinner_item, lst);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerZSL.setAdapter(Adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ShowBackTip();
			break;
		default:
			break;
		}
		// Returning false also for home leaves other handlers free to process the item.
		return false;
	}
	/**
	 * 根据含税金额和税率写入不含税价、应纳税额
	 */
	private void calculateBHSJandYNSE() {
		// The pattern always gives two decimals. For example, HSJE 103 at rate 0.03 gives 103 /
		// 1.03 = 100.00 tax-exclusive and 100.00 × 0.03 = 3.00 tax.
		DecimalFormat df = new DecimalFormat("######0.00");
		Double HSJE;
		try {
			HSJE = Double.valueOf(editHSJE.getText().toString());
		} catch (NumberFormatException e) {
			return;// 部分输入（如单独的小数点或负号）暂不计算
		}
		// The selected item's value string is the rate as a fraction, such as "0.03", not a
		// percentage.
		Double se = Double.valueOf(((SpinnerData) spinnerZSL.getSelectedItem())
				.getValue());
		editBHSJ.setText(df.format((HSJE / ((se) + 1))));
		editYNSE.setText(df.format((HSJE / ((se) + 1)) * se));
	}

	private View.OnClickListener recordButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons validate and save the current form before branching, so add-next and
			// submit each store what is on screen.
			if (!recordxxCheck())
				return;
			addRecord();
			switch (v.getId()) {
			// 添加并重置界面
			case R.id.btnAddNext:
				hwxxlbscount+=1;//计数增加
				Log.i("hwxxlbscount", hwxxlbscount+"");
				if(hwxxlbscount>=3)//近限制3条数据，当前页面为第三条时隐藏
				{
					v.setVisibility(View.GONE);
				}
				// Only the text fields are cleared; the chosen rate carries over to the next
				// entry.
				CleanXX();
				break;
			// 添加并返回
			case R.id.btnRecordSubmit:
				Intent data = new Intent();
				// In edit mode only the single newly built hwxxlb is returned, not the list.
				if (state == 1) {
					data.putExtra("hwxxlb", hwxxlb);
					hwysdkrecord.this.setResult(HWYSDK.RESULTEDITCODE,data);
				} else {
					data.putExtra("hwxxgrid", hwxx);
					hwysdkrecord.this.setResult(HWYSDK.RESULTCODE, data);
				}
				finish();
				break;
			}
		}

	};

	/**
	 * Fields are checked in screen order, and only the first empty one is reported and focused.
	 * The check covers emptiness only, not whether the text is a number.
	 */
	private boolean recordxxCheck() {
		boolean check = false;
		if (TextUtils.isEmpty(editxmfymc.getText().toString())) {
			showErr("货物名称不能为空");
			editxmfymc.requestFocus();
		} else if (TextUtils.isEmpty(editHSJE.getText().toString())) {
			showErr("含税金额不能为空");
			editHSJE.requestFocus();
		} else if (TextUtils.isEmpty(editBHSJ.getText().toString())) {
			showErr("不含税额不能为空");
			editBHSJ.requestFocus();
		}else if (TextUtils.isEmpty(editYNSE.getText().toString())) {
			showErr("应纳税额不能为空");
			editYNSE.requestFocus();
		} else {
			check = true;
		}
		return check;

	}

	/**
	 * A single Toast is reused, so repeated errors replace the shown text instead of queuing
	 * several toasts.
	 */
	void showErr(String ErrStr) {
		if (toast == null) {
			toast = Toast.makeText(hwysdkrecord.this, ErrStr, Toast.LENGTH_SHORT);
		} else {
			toast.setText(ErrStr);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 清除填写的数据
	 */
	private void CleanXX() {
		editxmfymc.setText("");
		edithwysxx.setText("");
		editHSJE.setText("");
		editBHSJ.setText("");
		editYNSE.setText("");

	}

	/**
	 * 把当前填写的货物信息添加到列表中
	 */
	private void addRecord() {
		// A fresh object is built on every save, replacing the field. The list therefore holds
		// distinct entries, and in edit mode the passed-in entry is not modified.
		hwxxlb = new hwxxgridlb();
		hwxxlb.setFyxmmc(editxmfymc.getText().toString());
		hwxxlb.setYshwxx(edithwysxx.getText().toString() );
		hwxxlb.setHsje(Double.valueOf(editHSJE.getText().toString()));
		hwxxlb.setBhsj(Double.valueOf(editBHSJ.getText().toString()));
		// The rate is stored from the spinner, not derived from the amounts, so it matches what
		// the calculation used.
		hwxxlb.setSl(Double.valueOf(((SpinnerData) spinnerZSL.getSelectedItem()).getValue()));
		hwxxlb.setYnse(Double.valueOf(editYNSE.getText().toString()));
		hwxx.getYiyeHwxxgridlb_hwys().add(hwxxlb);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the confirmation dialog and not passed on, so the activity is not
		// finished directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowBackTip();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void ShowBackTip() {
		AlertDialog.Builder b = new AlertDialog.Builder(hwysdkrecord.this);
		// The extra "give up all" button appears only once something has been saved. It finishes
		// without setting a result, so the caller gets the default cancelled result and none of
		// the saved entries.
		if (hwxx.getYiyeHwxxgridlb_hwys().size() != 0) {
			b.setMessage("已经有保存的内容,离开后是否保存");
			b.setNeutralButton("放弃全部", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hwysdkrecord.this.finish();
				}
			});
		} else {
			b.setMessage("当前页面正在编辑，离开后将不会保存");
		}
		// Drops only the unsaved form contents and returns whatever has been saved so far, using
		// the same extras as submit.
		b.setPositiveButton("放弃当前编辑",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent data = new Intent();
						if (state == 1) {
							data.putExtra("hwxxlb", hwxxlb);
							hwysdkrecord.this.setResult(hwysdkrecord.RESULTEDITCODE,
									data);
						} else {
							data.putExtra("hwxxgrid", hwxx);
							hwysdkrecord.this.setResult(hwysdkrecord.RESULTCODE, data);
						}
						finish();
					}
				});
		// Cancel just closes the dialog and leaves the form as it was.
		b.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = b.create();
		alertDialog.show();
	}

}
