/*
 * Shows a form that adds or edits one entry of the fpjx list inside the yjhxInfo passed in the
 * intent, and hands the whole yjhxInfo back to the caller through setResult. The "id" extra is -1
 * for a new entry; otherwise it is that entry's index in the list. onCreate binds the widgets,
 * fills the spinners from ZPDKservice and, when editing, restores the stored values. Spinner
 * callbacks keep fpJX up to date, and the save button validates the form, then adds fpJX to the
 * list or replaces the entry at that index.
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

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.ixlerel.yzgp.model.USER_FPPZS;
import com.ixlerel.yzgp.model.fpjx;
import com.ixlerel.yzgp.model.yjhxInfo;

import java.util.ArrayList;
import java.util.List;

public class YZGP_ADD_FPJX_Activity extends YiyeActionBarActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	String TAG = YZGP_ADD_FPJX_Activity.class.getSimpleName();	
	private yjhxInfo mInfo;
	/**
	 * Index into mInfo.getFpjxlist(), or -1 for a new entry; it decides the title, the
	 * clean/delete button, when spinner listeners are attached and whether save adds or replaces.
	 */
	private int mFPJXId;
	private fpjx oldFpjx = new fpjx();
	/**
	 * fpJX is a separate object from oldFpjx, so an edit swaps a new object into the list rather
	 * than changing the old one, and oldFpjx still supplies the name for the delete dialog.
	 */
	private fpjx fpJX = new fpjx();
	
	ArrayAdapter<USER_FPPZS> user_fppzsAdapter = null;
	ArrayAdapter<String> user_fpdmAdapter = null;
	ArrayAdapter<String> fpjx_kindsAdapter = null;
	
	List<USER_FPPZS> user_fppzs_list = null;
	List<String> user_fpdm_list = null;
	String[] fpjx_kinds_list = null;
	/**
	 * Positions of the current spinner selections; jxlbIndex is the stored jxlb value minus one.
	 */
	int fpmcIndex = 0;
	int fpdmIndex = 0;
	int jxlbIndex = 0;
	
	Spinner sp_fpmc;
	Spinner sp_fpdm;
	Spinner sp_jxlb;
	EditText edt_fpjx_fpbs;
	EditText edt_fpjx_fpfs;
	EditText edt_fpjx_kshm;
	EditText edt_fpjx_jshm;
	EditText edt_fpjx_fwcard;
	Button btn_save;
	Button btn_clean;
	Context context = this;
	
	
	/**
	 * initView must run before initData because initData fills the spinners it binds. loadOldData
	 * runs only when the name list is non-empty, because it reads user_fppzs_list at the chosen
	 * index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Common.modifyActionBar(this.getSupportActionBar());
		setContentView(R.layout.activity_add_fpjx);
		
		mInfo = (yjhxInfo) getIntent().getSerializableExtra("yjhxInfo");
		mFPJXId = getIntent().getIntExtra("id", -1);
		
		initView();
		initData();
		
		this.getSupportActionBar().setTitle("新建发票缴销表单");
		if(mFPJXId != -1)
		{
			this.getSupportActionBar().setTitle("编辑发票缴销表单");
			// In edit mode mInfo and a valid index are required, since the entry is read straight
			// from the list.
			oldFpjx = (fpjx) mInfo.getFpjxlist().get(mFPJXId);
			if(user_fppzs_list != null && user_fppzs_list.size() > 0)
				loadOldData(oldFpjx);
		}
	}

	private void initView()
	{
		sp_fpmc = (Spinner)findViewById(R.id.spinner_fpjx_fpmc);
		sp_fpdm = (Spinner)findViewById(R.id.spinner_fpjx_fpdm);
		sp_jxlb = (Spinner)findViewById(R.id.spinner_fpjx_jxlb);
		edt_fpjx_fpbs = (EditText)findViewById(R.id.edt_fpjx_fpbs);
		edt_fpjx_fpfs = (EditText)findViewById(R.id.edt_fpjx_fpfs);
		edt_fpjx_kshm = (EditText)findViewById(R.id.edt_fpjx_kshm);
		edt_fpjx_jshm = (EditText)findViewById(R.id.edt_fpjx_jshm);
		edt_fpjx_fwcard = (EditText)findViewById(R.id.edt_fpjx_fwcard);
		btn_save = (Button)findViewById(R.id.btn_fpjx_save);
		btn_save.setOnClickListener(this);
		btn_clean = (Button)findViewById(R.id.btn_fpjx_clean);
		btn_clean.setOnClickListener(this);
		
		if(mFPJXId != -1)
			btn_clean.setText("删\t\t除");
	}
	
	/**
	 * Spinner listeners are attached here only for new entries; in edit mode loadOldData attaches
	 * them after it has restored the stored selections.
	 */
	private void initData()
	{
		user_fppzs_list = new ArrayList<USER_FPPZS>();
		user_fppzs_list = ZPDKservice.getUSER_FPPZS(getApplicationContext());
		
		user_fppzsAdapter = new ArrayAdapter<USER_FPPZS>(this, android.R.layout.simple_spinner_item,user_fppzs_list != null ? user_fppzs_list : new ArrayList<USER_FPPZS>());
		sp_fpmc.setAdapter(user_fppzsAdapter);
		sp_fpmc.setSelection(fpmcIndex, true);
		if(mFPJXId == -1)
			sp_fpmc.setOnItemSelectedListener(this);
		
		// fpdmIndex is still 0 here, so this only checks that the name list is non-null and
		// non-empty; otherwise a dialog appears and closing it finishes the activity.
		if(user_fppzs_list != null && fpdmIndex+1 <= user_fppzs_list.size())
		{
			initSpfpdmData(fpdmIndex);
			
			fpjx_kinds_list = getResources().getStringArray(R.array.invoice_fpjxlb);
			fpjx_kindsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,fpjx_kinds_list);
			sp_jxlb.setAdapter(fpjx_kindsAdapter);
			sp_jxlb.setSelection(jxlbIndex, true);
			if(mFPJXId == -1)
				sp_jxlb.setOnItemSelectedListener(this);
			
			// Seeds fpJX from the default selections so a save works even if no spinner is
			// touched; jxlb is 1-based text, so index 0 is stored as "1".
			fpJX.setInvoice_name(sp_fpmc.getSelectedItem().toString());
			fpJX.setInvoice_style(((USER_FPPZS)sp_fpmc.getSelectedItem()).getFpzl().getInvoice_style());
			fpJX.setJxlb(String.valueOf((jxlbIndex+1)));
		}
		else
		{
			AlertDialog alert = new AlertDialog.Builder(YZGP_ADD_FPJX_Activity.this)
			.setTitle("提示")
			.setMessage("获取数据失败")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					YZGP_ADD_FPJX_Activity.this.finish();
				}
			}).create();
			alert.show();
		}
	}
	
	/**
	 * Loads the codes for the style of the chosen name, rebuilds the code spinner, selects
	 * fpdmIndex and writes that code into fpJX, or "" when there are no codes.
	 */
	private void initSpfpdmData(int chooseIndex)
	{
		user_fpdm_list = new ArrayList<String>();
		user_fpdm_list = ZPDKservice.getUSER_FPDM_DATA_SCORE(user_fppzs_list.get(chooseIndex).getFpzl().getInvoice_style());
		
		user_fpdmAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,user_fpdm_list);
		sp_fpdm.setAdapter(user_fpdmAdapter);
		sp_fpdm.setSelection(fpdmIndex, true);
		if(mFPJXId == -1)
			sp_fpdm.setOnItemSelectedListener(this);
		
		String code = "";
		
		if(user_fpdm_list.size() > 0)
			code = user_fpdm_list.get(fpdmIndex);
		
		fpJX.setInvoice_code(code);
	}
	
	private void loadOldData(fpjx oldData)
	{
		fpmcIndex = getIndexByInvoiceName(oldData.getInvoice_name());
		// getIndexByInvoiceName returns the list size when nothing matches; with 3 names and no
		// match it yields 3, which is reset to 0 here.
		if(fpmcIndex >= user_fppzs_list.size())
			fpmcIndex = 0;
		sp_fpmc.setSelection(fpmcIndex, true);
		sp_fpmc.setOnItemSelectedListener(this);
		
		// The code list must belong to the restored name before the stored code can be looked up
		// in it.
		user_fpdm_list = ZPDKservice.getUSER_FPDM_DATA_SCORE(user_fppzs_list.get(fpmcIndex).getFpzl().getInvoice_style());
		
		// This lookup returns the code list size when the stored code is absent.
		fpdmIndex = getIndexByInvoiceCode(oldData.getInvoice_code());
		user_fpdmAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,user_fpdm_list);
		sp_fpdm.setAdapter(user_fpdmAdapter);
		sp_fpdm.setSelection(fpdmIndex, true);
		sp_fpdm.setOnItemSelectedListener(this);
		
		// Converts the 1-based stored jxlb into a spinner position; "2" becomes index 1.
		jxlbIndex = Integer.parseInt(oldData.getJxlb())-1;
		sp_jxlb.setSelection(jxlbIndex, true);
		sp_jxlb.setOnItemSelectedListener(this);
		
		edt_fpjx_fpbs.setText(oldData.getBen());
		edt_fpjx_fpfs.setText(oldData.getPiece());
		edt_fpjx_kshm.setText(oldData.getBegin_no());
		edt_fpjx_jshm.setText(oldData.getEnd_no());
		edt_fpjx_fwcard.setText(oldData.getIc_card());
		
		// Only the spinner-driven fields are copied now; the number fields are read from the text
		// boxes when saving.
		fpJX.setInvoice_name(oldData.getInvoice_name());
	    fpJX.setInvoice_style(oldData.getInvoice_style());
	    fpJX.setInvoice_code(oldData.getInvoice_code());
	    fpJX.setJxlb(oldData.getJxlb());
	}
	
	/**
	 * Linear search that compares each item's toString with the name; it returns the first match's
	 * position or the list size if there is none.
	 */
	private int getIndexByInvoiceName(String invoiceName)
	{
		int result = 0;
		for(USER_FPPZS item : user_fppzs_list)
		{
			if(invoiceName.equals(item.toString()))
				break;
			result ++;
		}
		return result;
	}
	
	/**
	 * Same search over user_fpdm_list by equality, returning the list size when there is no match.
	 */
	private int getIndexByInvoiceCode(String invoiceCode)
	{
		int result = 0;
		for(String item : user_fpdm_list)
		{
			if(invoiceCode.equals(item))
				break;
			result ++;
		}
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.add:
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * Collects every problem into one message, so an empty string means the form passed. Start and
	 * end numbers must be exactly 8 characters after trimming. The piece count must not be empty;
	 * the other fields are not checked.
	 */
	private String checkTheFrom()
	{
		String result = "";
		if(TextUtils.isEmpty(edt_fpjx_fpfs.getText().toString().trim()))
			result = result + "发票份数不能为空。\n";
		
		if(TextUtils.isEmpty(edt_fpjx_kshm.getText().toString().trim()) 
		  ||edt_fpjx_kshm.getText().toString().trim().length() != 8)
			result = result + "发票开始号码不能为空。而且必须为八位\n";
		
		if(TextUtils.isEmpty(edt_fpjx_jshm.getText().toString().trim())
		  ||edt_fpjx_jshm.getText().toString().trim().length() != 8)
			result = result + "发票结束号码不能为空。而且必须为八位\n";
		
		return result;
	}
	
	/**
	 * Two ranges with the same code conflict when new start <= old end and new end >= old start.
	 * For example, new 00000010-00000020 against old 00000015-00000030 gives 10<=30 and 20>=15, so
	 * they clash. In edit mode the entry's own index is skipped. Any exception, such as a failed
	 * parseInt, becomes the digits-only message.
	 */
	private String checkTheJXinvoiceIsChoose(String invoiceCode, String invoiceBno, String invoiceEno)
	{
		String result = "";
		try
		{
			for(int i=0; i<mInfo.getFpjxlist().size(); i++)
			{
				if((mFPJXId == -1) || (mFPJXId != -1 && mFPJXId != i))
				{
					fpjx item = (fpjx) mInfo.getFpjxlist().get(i);
					if(item.getInvoice_code().equals(invoiceCode) && (Integer.parseInt(invoiceBno) <= Integer.parseInt(item.getEnd_no()) && Integer.parseInt(invoiceEno) >= Integer.parseInt(item.getBegin_no())))
					{
						result = "发票段"+item.getBegin_no()+"-"+item.getEnd_no()+"已经添加,请勿重复添加";
						break;
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG, e.toString());
			result = "发票号码只能为数字";
		}
		
		return result;
	}
	
	/**
	 * The whole mInfo goes back with this class's simple name under "activity_name", so the caller
	 * can tell which form returned.
	 */
	private void returnDataToParent() 
	{
		Intent i = new Intent();
		i.putExtra("yjhxInfo", mInfo);
		i.putExtra("activity_name", TAG);
		this.setResult(RESULT_OK, i);
		finish();
	}
	
	private void deleteFrom() 
	{
		new AlertDialog.Builder(context).setTitle("提示：")
		.setCancelable(false).setMessage("您正在删除发票名称为：\n" + oldFpjx.getInvoice_name() + " 的缴销表单！")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The entry is removed by index only after the user confirms. mFPJXId is reset
				// before the activity closes.
				mInfo.getFpjxlist().remove(mFPJXId);
				mFPJXId = -1;
				returnDataToParent();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		// The same button deletes in edit mode and clears the text fields for a new entry; the
		// spinner choices are kept.
		case R.id.btn_fpjx_clean:
			
			if(mFPJXId != -1)
				deleteFrom();
			else
			{
				edt_fpjx_fpbs.setText("");
				edt_fpjx_fpfs.setText("");
				edt_fpjx_kshm.setText("");
				edt_fpjx_jshm.setText("");
				edt_fpjx_fwcard.setText("");
			}
			break;
		case R.id.btn_fpjx_save:
			
			String checkMessage = checkTheFrom();
			if(!TextUtils.isEmpty(checkMessage))
			{
				Common.showAlert("提示", checkMessage, "关闭", context);
				break;
			}
			
			checkMessage = checkTheJXinvoiceIsChoose(fpJX.getInvoice_code(), edt_fpjx_kshm.getText().toString().trim(), edt_fpjx_jshm.getText().toString().trim());
			
			if(!TextUtils.isEmpty(checkMessage))
			{
				Common.showAlert("提示", checkMessage, "关闭", context);
				break;
			}
			
			// The text fields are copied only after both checks pass, so a failed save leaves the
			// list untouched.
			fpJX.setIc_card(edt_fpjx_fwcard.getText().toString().trim());
			fpJX.setBegin_no(edt_fpjx_kshm.getText().toString().trim());
			fpJX.setEnd_no(edt_fpjx_jshm.getText().toString().trim());
			fpJX.setPiece(edt_fpjx_fpfs.getText().toString().trim());
			fpJX.setBen(edt_fpjx_fpbs.getText().toString().trim());
			
			// Edit mode replaces the entry at its index, which keeps its position in the list.
			if(mFPJXId != -1)
				mInfo.getFpjxlist().set(mFPJXId, fpJX);
			else
				mInfo.getFpjxlist().add(fpJX);
			
			returnDataToParent();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,
			long id) {
		
		switch (parent.getId()) {
		case R.id.spinner_fpjx_fpmc:
			
			// A new name means a new code list, so fpdmIndex and the stored code are reset before
			// initSpfpdmData reloads the codes, so no code from the previous name is kept.
			fpdmIndex = 0;
			fpmcIndex = index;
			
			USER_FPPZS item = (USER_FPPZS)sp_fpmc.getSelectedItem();
			fpJX.setInvoice_name(item.toString());
			fpJX.setInvoice_style(item.getFpzl().getInvoice_style());
			fpJX.setInvoice_code("");
			initSpfpdmData(index);
			break;
		case R.id.spinner_fpjx_fpdm:
			
			fpdmIndex = index;
			fpJX.setInvoice_code(user_fpdm_list.get(index));

			break;
		case R.id.spinner_fpjx_jxlb:
			
			jxlbIndex = index;
			// The stored value is the position plus one, matching what loadOldData subtracts.
			fpJX.setJxlb(String.valueOf(index+1));

			break;
		default:
			break;
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		
	}
}
