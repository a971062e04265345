/*
 * Screen for entering goods lines with a tax-inclusive amount and a rate, from which it fills in
 * the tax-exclusive amount and the tax, and hands the lines back to the calling screen as a
 * result. onCreate reads the extras "state", "hwxxlb" and "hwxxlbscount", then initView wires the
 * fields and calls Bind before any saved line is shown, because the rate lookup needs the spinner
 * adapter. Each button press runs recordxxCheck, then addRecord, and then either clears the form
 * for another line or returns the result. The back key and the home button both go through
 * ShowBackTip.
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
import com.ixlerel.fpdk.vatinvoice.model.hwxxgrid;
import com.ixlerel.fpdk.vatinvoice.model.hwxxgridlb;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class zzsdkrecord extends YiyeActionBarActivity{

	private EditText editHWMC;
	private EditText editDW;
	private EditText editSL;
	private EditText editHSJE;
	private EditText editBHSJ;
	private EditText editYNSE;
	private EditText editGGXH;
	/**
	 * Last line built by addRecord, or in edit mode the line passed in; returned with
	 * RESULTEDITCODE when state is 1.
	 */
	private hwxxgridlb goodsLine;
	/**
	 * Gathers every line added in this session; returned with RESULTCODE when state is 0.
	 */
	private hwxxgrid goodsGrid = new hwxxgrid();
	private Spinner spinnerZSL;
	/**
	 * Lines the caller already holds plus those added here; at 3 or more the add-next button is
	 * hidden.
	 */
	private int goodsLineCount;
	public static int RESULTCODE = 100;
	public static int RESULTEDITCODE = 101;
	/**
	 * 0 adds new lines, 1 edits the single line passed in "hwxxlb".
	 */
	private int state = 0;
	private Toast toast;
	public zzsdkrecord(hwxxgridlb goodslinne){
		goodsLine = goodslinne;
		state = 1;
	}

	public zzsdkrecord() {
		state = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		this.setContentView(R.layout.zzsdkrecord_activity);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// In edit mode the line to show arrives in the "hwxxlb" extra.
		state = bundle.getInt("state");
		if(state==1){
			goodsLine = (hwxxgridlb)bundle.get("hwxxlb");
		}
		this.goodsLineCount = bundle.getInt("hwxxlbscount");
		initView();
	}


	private void initView(){		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		this.editHWMC = (EditText) this.findViewById(R.id.editHWMC);
		this.editGGXH =	(EditText) this.findViewById(R.id.editGGXH);
		this.editDW = (EditText) this.findViewById(R.id.editDW);
		this.editSL = (EditText) this.findViewById(R.id.editSL);
		this.editHSJE = (EditText) this.findViewById(R.id.editHSJE);
		this.editBHSJ = (EditText) this.findViewById(R.id.editBHSJ);
		this.editYNSE = (EditText) this.findViewById(R.id.editYNSE);
		this.spinnerZSL = (Spinner) this.findViewById(R.id.spinnerZSL);
		// Bind must run before the edit-mode loop below, which reads the spinner adapter.
		Bind();
		editHSJE.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Only the tax-inclusive field is watched, so writing the two derived fields does not
			// trigger another recalculation.
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString()))
					calculateBHSJandYNSE();
			}
		});

		findViewById(R.id.btnAddNext).setOnClickListener(clickListener);
		findViewById(R.id.btnClearq).setOnClickListener(clickListener);
		findViewById(R.id.btnRecordSubmit).setOnClickListener(clickListener);
		if(state == 1){
			editHWMC.setText(this.goodsLine.getHwmc());
			editGGXH.setText(this.goodsLine.getModel());
			editDW.setText(this.goodsLine.getJldwmc());
			editSL.setText(this.goodsLine.getHwsl()+"");
			editHSJE.setText(this.goodsLine.getHsje()+"");
			editBHSJ.setText(this.goodsLine.getBhsj()+"");
			editYNSE.setText(this.goodsLine.getYnse()+"");
			// Selects the rate whose numeric value equals the stored one; if none matches, the
			// first entry (3%) stays selected.
			for(int i=0;i<spinnerZSL.getAdapter().getCount();i++){
				if(Double.valueOf(((SpinnerData)spinnerZSL.getAdapter().getItem(i)).getValue()) == this.goodsLine.getSl()){
					spinnerZSL.setSelection(i);
					break;
				}
			}
			findViewById(R.id.btnAddNext).setVisibility(View.GONE);
			findViewById(R.id.btnClearq).setVisibility(View.VISIBLE);
		}
		// Caps the form at three lines: with a count of 3 only the buttons that return a result
		// are left.
		if(this.goodsLineCount >=3){
			findViewById(R.id.btnAddNext).setVisibility(View.GONE);
			findViewById(R.id.btnClearq).setVisibility(View.VISIBLE);
		}

	}

	private void Bind() {
		spinnerZSL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Changing the rate recalculates from the current tax-inclusive amount, if one has
				// been entered.
				EditText edtHSJE = ((EditText) findViewById(R.id.editHSJE));
				if (!TextUtils.isEmpty(edtHSJE.getText().toString())) {
					calculateBHSJandYNSE();
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		ArrayAdapter<SpinnerData> Adapter;
		List<SpinnerData> lst = new ArrayList<SpinnerData>();
		// The list order sets the spinner positions, so 3% is first and is the default selection.
		SpinnerData c2 = new SpinnerData("0.03", "3%");
		SpinnerData c1 = new SpinnerData("0.02", "2%");
		SpinnerData c3 = new SpinnerData("0.04", "4%");
		SpinnerData c4 = new SpinnerData("0.06", "6%");
		lst.add(c2);
		lst.add(c1);
		lst.add(c3);
		lst.add(c4);
		Adapter = new ArrayAdapter<SpinnerData>(this,
				android.R.layout.simple_spinner_item, lst);
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerZSL.setAdapter(Adapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button asks before leaving; false is returned in every case.
		case android.R.id.home:
			ShowBackTip();
			break;
		}
		return false;
	}

	private void calculateBHSJandYNSE(){
		// Rounds to two decimals, e.g. 103 at rate 0.03 gives 103/1.03 = 100.00 exclusive and 100
		// × 0.03 = 3.00 tax.
		DecimalFormat df = new DecimalFormat("######0.00");
		Double hsje;
		try {
			hsje = Double.valueOf(editHSJE.getText().toString());
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone ".", leaves the derived fields as they
			// were.
			return;
		}
		Double zsl = Double.valueOf(((SpinnerData)spinnerZSL.getSelectedItem()).getValue());
		editBHSJ.setText(df.format(hsje / (1+zsl)));
		editYNSE.setText(df.format(hsje / (1+zsl) * zsl));
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button saves the form as a line first; nothing happens if a required field is
			// empty.
			if(recordxxCheck()){
				addRecord();
				switch (v.getId()){
				case R.id.btnAddNext:					
					// Example: with a count of 2, one more line makes it 3 and this button is
					// hidden.
					goodsLineCount++;
					Log.i("hwxxlbscount", goodsLineCount+"");
					if(goodsLineCount >= 3){
						v.setVisibility(View.GONE);
					}					
					CleanXX();					
					break;
				// Both buttons end the screen, returning the edited line in edit mode and the
				// collected grid otherwise.
				case R.id.btnClearq:
				case R.id.btnRecordSubmit:
					Intent data = new Intent();
					if(state == 1){
						data.putExtra("hwxxlb", goodsLine);
						setResult(RESULTEDITCODE, data);
					}
					else{
						data.putExtra("hwxxgrid", goodsGrid);
						setResult(RESULTCODE, data);
					}
					finish();
					break;
				}
			}
		}
	};

	/**
	 * Checks fields in order and stops at the first empty one, focusing it and showing its
	 * message; only emptiness is checked here, while addRecord does the number parsing.
	 */
	private boolean recordxxCheck(){
		boolean flag = true;
		if (TextUtils.isEmpty(editHWMC.getText().toString())) {
			showErr("货物名称不能为空");
			editHWMC.requestFocus();
			flag=false;
		}
		else if (TextUtils.isEmpty(editSL.getText().toString())) {
			showErr("数量不能为空");
			editSL.requestFocus();
			flag=false;
		}
		else if (TextUtils.isEmpty(editHSJE.getText().toString())) {
			showErr("含税金额不能为空");
			editHSJE.requestFocus();
			flag=false;
		}
		else if (TextUtils.isEmpty(editBHSJ.getText().toString())) {
			showErr("不含税额不能为空");
			editBHSJ.requestFocus();
			flag=false;
		}
		else if (TextUtils.isEmpty(editYNSE.getText().toString())) {
			showErr("应纳税额不能为空");
			editYNSE.requestFocus();
			flag=false;
		}
		return flag;
	}

	void showErr(String ErrStr){
		// One Toast is reused, so a new error replaces the text of the one on screen.
		if(toast == null){
			toast = Toast.makeText(this, ErrStr, Toast.LENGTH_SHORT);
		}
		else{
			toast.setText(ErrStr);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.show();}

	/**
	 * Leaves the rate spinner unchanged, so the next line keeps the last rate.
	 */
	private void CleanXX(){
		this.editHWMC.setText("");
		this.editGGXH.setText("");
		this.editDW.setText("");
		this.editSL.setText("");;
		this.editHSJE.setText("");;
		this.editBHSJ.setText("");;
		this.editYNSE.setText("");;
	}
	private void addRecord(){
		// A new line object is made on every call, so goodsLine always refers to the latest line
		// added to the grid.
		goodsLine = new hwxxgridlb();
		goodsLine.setHwmc(editHWMC.getText().toString());
		goodsLine.setModel(editGGXH.getText().toString());
		goodsLine.setJldwmc(editDW.getText().toString());
		goodsLine.setHwsl(Integer.parseInt(editSL.getText().toString()));
		goodsLine.setHsje(Double.valueOf(editHSJE.getText().toString()));
		goodsLine.setBhsj(Double.valueOf(editBHSJ.getText().toString()));
		goodsLine.setSl(Double.valueOf(((SpinnerData) spinnerZSL.getSelectedItem()).getValue()));
		goodsLine.setYnse(Double.valueOf(editYNSE.getText().toString()));
		goodsGrid.getYiyeHwxxgridlb().add(goodsLine);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows the dialog and does not pass the key to super, so the default back handling does
		// not close the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			ShowBackTip();
			return false;
		}
		return super.onKeyDown(keyCode, event); 
	}

	private void ShowBackTip(){
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		// Once lines have been added, the extra button closes without setting any result, dropping
		// them all.
		if(goodsGrid.getYiyeHwxxgridlb().size() != 0){
			b.setMessage("已经有保存的内容,离开后是否保存");
			b.setNeutralButton("放弃全部", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
		else{
			b.setMessage("当前页面正在编辑，离开后将不会保存");
		}

		// Returns what has already been added, as on submit; text left in the form is not saved.
		b.setPositiveButton("放弃当前编辑", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent data = new Intent();
				if(state == 1){
					data.putExtra("hwxxlb", goodsLine);
					setResult(RESULTEDITCODE, data);
				}
				else{
					data.putExtra("hwxxgrid", goodsGrid);
					setResult(RESULTCODE, data);
				}
				finish();
			}
		});

		// Only closes the dialog and stays on the form.
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		AlertDialog alertDialog = b.create();
		alertDialog.show();

	}


}
