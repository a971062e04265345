/*
 * Form for entering goods lines, returned to the calling activity as a result. The intent extra
 * state picks the mode: 1 edits the hwxxgridlb passed as hwxxlb, any other value adds lines, and
 * hwxxlbscount tells how many lines already exist. Typing a tax-inclusive amount or changing the
 * rate recomputes the net amount and tax. Each button press validates the fields and appends a new
 * hwxxgridlb to hwxx; submitting returns either that single line or the whole hwxx, while "add
 * next" clears the form until the count reaches 3.
 */
package com.ixlerel.fpdk.zzzx.view;

import android.app.AlertDialog;
import android.app.Dialog;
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

public class zzsdkrecord extends YiyeActionBarActivity {
	
	private hwxxgridlb hwxxlb;
	private hwxxgrid hwxx = new hwxxgrid();

	private EditText editHWMC;
	private EditText editGGXH;
	private EditText editDW;
	private EditText editSL;
	private EditText editHSJE;
	private EditText editBHSJ;
	private EditText editYNSE;
	
	private Spinner spinnerZSL;
	private Toast toast;
	private int state = 0;	
	
	private int hwxxlbscount;
	public static int RESULTCODE = 100;
	public static int RESULTEDITCODE = 101;
	
	public zzsdkrecord() {
		this.state = 0;
	}

	/**
	 * Android creates activities through the no-argument constructor; whichever constructor runs,
	 * onCreate overwrites state from the extras.
	 */
	public zzsdkrecord(hwxxgridlb hwxx) {
		this.hwxxlb = hwxx;
		this.state = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.zzsdkrecord_activity);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras are required: a missing bundle throws NullPointerException, while a missing
		// state key reads as 0 and selects add mode.
		state = bundle.getInt("state");
		
		if (state == 1)
			hwxxlb = (hwxxgridlb) bundle.get("hwxxlb");
		
		hwxxlbscount = bundle.getInt("hwxxlbscount");

		initView();
	}

	private void initView() 
	{
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		editHWMC = (EditText) findViewById(R.id.editHWMC);
		editGGXH = (EditText) findViewById(R.id.editGGXH);
		editDW = (EditText) findViewById(R.id.editDW);
		editSL = (EditText) findViewById(R.id.editSL);
		editHSJE = (EditText) findViewById(R.id.editHSJE);
		editBHSJ = (EditText) findViewById(R.id.editBHSJ);
		editYNSE = (EditText) findViewById(R.id.editYNSE);
		spinnerZSL = (Spinner) findViewById(R.id.spinnerZSL);
		// Bind must run before the edit-mode block below, which walks the spinner's adapter to
		// restore the stored rate.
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
					calculateBHSJandYNSE();
				}
			}
		});

		findViewById(R.id.btnAddNext).setOnClickListener(clickListener);
		findViewById(R.id.btnClearq).setOnClickListener(clickListener);
		findViewById(R.id.btnRecordSubmit).setOnClickListener(clickListener);
		
		if (state == 1) {
			editHWMC.setText(hwxxlb.getHwmc());
			editGGXH.setText(hwxxlb.getModel());
			
			editDW.setText(hwxxlb.getJldwmc());
			
			editSL.setText(hwxxlb.getHwsl()+"");
			// Setting the amount fires the TextWatcher, which recomputes both derived fields with
			// the spinner's current rate; the next two lines then replace them with the stored
			// values.
			editHSJE.setText(hwxxlb.getHsje()+"");
			editBHSJ.setText(hwxxlb.getBhsj()+"");
			editYNSE.setText(hwxxlb.getYnse()+"");
			
			
			for(int i=0;i<spinnerZSL.getAdapter().getCount();i++)
			{
				SpinnerData data = (SpinnerData)spinnerZSL.getAdapter().getItem(i);
				// Each option's parsed value is compared with the stored rate; a rate saved by
				// addRecord from the same option string, such as 0.06, matches index 3, and with
				// no match the spinner keeps its first item, 3%.
				if(Double.valueOf(data.getValue()) == hwxxlb.getSl())
				{
					spinnerZSL.setSelection(i);
					break;
				}
			}
    		
			// In edit mode only one line may be returned, so "add next" is hidden and btnClearq
			// acts as a second submit.
			findViewById(R.id.btnAddNext).setVisibility(View.GONE);
			findViewById(R.id.btnClearq).setVisibility(View.VISIBLE);
			
		}
		if(hwxxlbscount >= 3) {
			findViewById(R.id.btnAddNext).setVisibility(View.GONE);
			findViewById(R.id.btnClearq).setVisibility(View.VISIBLE);
		}
	}
	
	private void Bind()
	{
		spinnerZSL.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
            {
            	EditText edtHSJE = (EditText) findViewById(R.id.editHSJE);
				
            	if (!TextUtils.isEmpty(edtHSJE.getText().toString())) {
					calculateBHSJandYNSE();
				}
            }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
		
		
		// Options are listed 3%, 2%, 4%, 6%, so 3% is the default selection.
		List<SpinnerData> lst = new ArrayList<SpinnerData>();
		SpinnerData c2 = new SpinnerData("0.03","3%");
		SpinnerData c1 = new SpinnerData("0.02","2%");
		SpinnerData c3 = new SpinnerData("0.04","4%");
		SpinnerData c4 = new SpinnerData("0.06","6%");
		
		lst.add(c2);
		lst.add(c1);
		lst.add(c3);
		lst.add(c4);

		ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(this,android.R.layout.simple_spinner_item, lst);												
		Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spinnerZSL.setAdapter(Adapter);
	}
	

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The current fields are validated and stored before the button is examined, so submit
			// also saves the line on screen.
			if (recordxxCheck()) {
				addRecord();
				switch (v.getId()) {
				// 提交
				case R.id.btnRecordSubmit:
				case R.id.btnClearq:
					Intent data=new Intent();  					 
					// Edit mode returns only the newest line under RESULTEDITCODE; add mode
					// returns hwxx, holding every line entered in this session, under RESULTCODE.
					if (state == 1) {
						data.putExtra("hwxxlb", hwxxlb);
			        	setResult(RESULTEDITCODE,data); 
					}else
					{
						data.putExtra("hwxxgrid", hwxx);
			        	setResult(RESULTCODE,data); 
					}
					finish();
					break;
				// 再次录入
				case R.id.btnAddNext:
					// Opened with hwxxlbscount 1, two presses raise it to 3 and hide this button,
					// leaving only submit for the next line.
					hwxxlbscount++;
					Log.i("hwxxlbscount", hwxxlbscount + "");
					if (hwxxlbscount >= 3) {
						v.setVisibility(View.GONE);
					}
					
					CleanXX();
					break;
				}
			}
		}
	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				ShowBackTip();
				break;
		}
		return false;
	}

	/**
	 * 计算不含税金额和应纳税额
	 */
	private void calculateBHSJandYNSE() 
	{
		DecimalFormat df = new DecimalFormat("######0.00");
		Double hsje;
		// Text that is not a number, such as a lone ".", leaves the derived fields as they were.
		try {
			hsje = Double.valueOf(editHSJE.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		Double zsl = Double.valueOf(((SpinnerData)spinnerZSL.getSelectedItem()).getValue());
		
		// Net amount is hsje / (1 + rate) and tax is that net times the rate, both shown with two
		// decimals; for example 106 at 6% gives 100.00 and 6.00.
		editBHSJ.setText(df.format(hsje / (1 + zsl)));
		editYNSE.setText(df.format(hsje / (1 + zsl) * zsl));
	}

	private boolean recordxxCheck() {

		// Fields are checked in screen order and only the first empty one is reported and focused;
		// specification and unit may stay empty.
		if (TextUtils.isEmpty(editHWMC.getText().toString())) {
			showErr("货物名称不能为空");
			editHWMC.requestFocus();
		} else if (TextUtils.isEmpty(editSL.getText().toString())) {
			showErr("数量不能为空");
			editSL.requestFocus();
		} else if (TextUtils.isEmpty(editHSJE.getText().toString())) {
			showErr("含税金额不能为空");
			editHSJE.requestFocus();
		} else if (TextUtils.isEmpty(editBHSJ.getText().toString())) {
			showErr("不含税额不能为空");
			editBHSJ.requestFocus();
		} else if (TextUtils.isEmpty(editYNSE.getText().toString())) {
			showErr("应纳税额不能为空");
			editYNSE.requestFocus();
		} else
			return true;
		return false;
	}

	void showErr(String ErrStr) {
		if (toast == null) {
			toast = Toast.makeText(this, ErrStr, Toast.LENGTH_SHORT);
		} else {
			toast.setText(ErrStr);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void CleanXX() {
		// The rate spinner is not reset, so the next line starts with the last chosen rate; the
		// derived fields are cleared directly because the watcher skips empty text.
		editHWMC.setText("");
		editGGXH.setText("");
		editDW.setText("");
		editSL.setText("");
		editHSJE.setText("");
		editBHSJ.setText("");
		editYNSE.setText("");
	}

	private void addRecord() {
		// Each call creates a new object, so in edit mode hwxxlb no longer refers to the line that
		// came in through the extras.
		hwxxlb = new hwxxgridlb();
		hwxxlb.setHwmc(editHWMC.getText().toString());
		hwxxlb.setModel(editGGXH.getText().toString());
		hwxxlb.setJldwmc(editDW.getText().toString());
		hwxxlb.setHwsl(Integer.parseInt(editSL.getText().toString()));
		hwxxlb.setHsje(Double.valueOf(editHSJE.getText().toString()));
		hwxxlb.setBhsj(Double.valueOf(editBHSJ.getText().toString()));
		hwxxlb.setSl(Double.valueOf(((SpinnerData)spinnerZSL.getSelectedItem()).getValue()));
		hwxxlb.setYnse(Double.valueOf(editYNSE.getText().toString()));
		hwxx.getYiyeHwxxgridlb().add(hwxxlb);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ShowBackTip();
			result = false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	private void ShowBackTip()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		
		if(hwxx.getYiyeHwxxgridlb().size()!=0)
		{
			builder.setMessage("已经有保存的内容,离开后是否保存");
			
			// Shown only when hwxx already holds lines; it finishes without calling setResult, so
			// the caller receives no data.
			builder.setNeutralButton("放弃全部", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}else
		{
			builder.setMessage("当前页面正在编辑，离开后将不会保存");
		}
		
		// This choice returns the same extras as submitting, without the unsaved fields on screen:
		// hwxxlb in edit mode, still the incoming line if nothing was stored, or hwxx otherwise.
		builder.setPositiveButton("放弃当前编辑", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent data=new Intent();  					 
				if (state == 1) {
					data.putExtra("hwxxlb", hwxxlb);
		        	setResult(RESULTEDITCODE,data); 
				}else
				{
					data.putExtra("hwxxgrid", hwxx);
		        	setResult(RESULTCODE,data); 
				}
				finish();
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		Dialog alertDialog = builder.create();
		alertDialog.show();
	}
}
