/*
 * Runs one screen that builds or edits invoice-verification entries inside a yjhxInfo passed in
 * the launching Intent, and sends the changed yjhxInfo back as the result. The user picks an
 * invoice type and code from two spinners and a date range, then runs a query whose records become
 * editable rows in a UITableView. Each row's tax is worked out from its amount and a rate taken
 * from the FPYJ_SL list. Header values live in fpYJ, while row widgets live in yjInvoiceFroms in
 * table order. When mFPYJId holds an index into the entry list, the screen loads that one entry,
 * locks the header controls and turns the clear button into delete.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.InputLimit;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.YZGPGetFPYJ_FPXX_Task;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.obvalix.widget.DatePickerFragment;
import com.ixlerel.yzgp.model.FPYJ_SL;
import com.ixlerel.yzgp.model.FPYJ_SL_LIST;
import com.ixlerel.yzgp.model.USER_FPPZS;
import com.ixlerel.yzgp.model.YJGX00023Response;
import com.ixlerel.yzgp.model.fpyj;
import com.ixlerel.yzgp.model.ivsCode;
import com.ixlerel.yzgp.model.numRep;
import com.ixlerel.yzgp.model.yjhxInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its buttons and the item-selected listener for both spinners, and
 * routes each event by view id.
 */
public class YZGP_ADD_FPYJ_Activity extends YiyeActionBarActivity implements
		View.OnClickListener,AdapterView.OnItemSelectedListener {
	/**
	 * Used as the log tag, and also returned as the "activity_name" extra so the caller can tell
	 * which screen produced the result.
	 */
	static String TAG		= YZGP_ADD_FPYJ_Activity.class.getSimpleName();
	Button btn_Search;
	Button btn_clean;
	Button btn_kpqsrq;
	Button btn_kpzzrq;
	Button btn_search;
	YZGPGetFPYJ_FPXX_Task fpyj_fpxx_Task;
	/**
	 * -1 means create mode; any other value is the position in mInfo.getFpyjlist() of the entry
	 * being edited. Save, delete, search and the spinner callbacks all branch on it.
	 */
	int mFPYJId;
	/**
	 * The entry list inside this object is changed in place by save and delete, and then the
	 * object is put back into the result Intent.
	 */
	yjhxInfo mInfo;
	Spinner sp_fpdm;
	Spinner sp_fpmc;
	UITableView tableView_fplg_fpyj;
	/**
	 * Row widget holders, kept in the same order as the table rows so a table index can be used
	 * directly as a list index.
	 */
	List<fromClass> yjInvoiceFroms = new ArrayList<fromClass>();
	private boolean fpqsrqFirst		= true;
	private boolean fpzzrqFirst		= true;
	
	// 发票票种核定----发票名称 Adapter 实体类USER_FPPZS------名称属性
	ArrayAdapter<USER_FPPZS> user_fppzsAdapter = null;
	
	// 用户有权限查看的发票代码 Adapter 实体类发票代码String
	ArrayAdapter<String> user_fpdmAdapter = null;
	
	// 发票票种核定 List
	List<USER_FPPZS> user_fppzs_list = null;
	
	// 用户有权限查看的发票代码 List
	List<String> user_fpdm_list = null;
	/**
	 * Positions currently selected in the type and code spinners; searchDataByDate and
	 * initSpfpdmData read them instead of querying the spinners.
	 */
	int fpmcIndex = 0;
	int fpdmIndex = 0;
	int limit		= 0;
	/**
	 * Refers to the activity itself; dialogs, services and FPYJ_SL storage calls all use it.
	 */
	Context context=this;
	/**
	 * Holds the header values (name, style, limit, code, dates) that get copied into every entry
	 * built on save.
	 */
	fpyj fpYJ=new fpyj();
	fpyj oldFpyj=new fpyj();
	boolean isOneToMore	= false;
	
	// 税率列表
	private String [] slName = null;
	/**
	 * Rate list and its parallel name array; sl_default_index points into both and is replaced
	 * after a custom rate is added or a rate is picked.
	 */
	FPYJ_SL_LIST sl_List = new FPYJ_SL_LIST();
	
	private int sl_default_index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.activity_add_fpyj);
		// The yjhxInfo extra is required; both edit-mode loading and saving dereference it.
		mInfo=(yjhxInfo)getIntent().getSerializableExtra("yjhxInfo");
		// When the "id" extra is absent, the default -1 puts the screen in create mode.
		mFPYJId=getIntent().getIntExtra("id", -1);
		// 获取当前的发票可供选择的税率
		FPYJ_SL sl=new FPYJ_SL();
		// The rates, names and current index are loaded before any row is built, because rows read
		// slName and the rate values when they are created.
		sl_List = sl.getFPYJ_slList(context);
		// 获取到List里面的税率名称String []
		slName = sl.getFPYJ_SL_Name(context);
		sl_default_index = sl.getFPYJ_slIndex(context);
		// initView must run first, since initData fills the spinners it binds; mFPYJId is already
		// set here, and initView uses it to label the clear button.
		initView();
		initData();
		// The create title is set first and replaced below when editing.
		getSupportActionBar().setTitle("新建发票验旧表单");
		if (mFPYJId!=-1) {
			getSupportActionBar().setTitle("编辑发票验旧表单");
			// 编辑模式传过来的 mFPYJId: 在 mInfo.getFpyjlist() 中的 index
			oldFpyj=mInfo.getFpyjlist().get(mFPYJId);
			// When no invoice types were loaded, initData has already shown the failure dialog, so
			// restoring the entry is skipped.
			if (user_fppzs_list.size() > 0) loadOldData(oldFpyj);
			
			// In edit mode the dates, search and both spinners are locked, so only the row fields
			// can change.
			btn_kpqsrq.setClickable(false);
			btn_kpzzrq.setClickable(false);
			btn_Search.setClickable(false);
			btn_Search.setVisibility(View.GONE);
			sp_fpmc.setClickable(false);
			sp_fpdm.setClickable(false);
		}
	}
	
	/**
	 * Binds the header controls, table and action buttons, and registers this activity as their
	 * click listener.
	 */
	private void initView() { 
		// 发票名称
		sp_fpmc = (Spinner) findViewById(R.id.spinner_fpyj_fpmc);
		// 发票代码
		sp_fpdm = (Spinner) findViewById(R.id.spinner_fpyj_fpdm);
		// 开票起始日期
		btn_kpqsrq = (Button) findViewById(R.id.btn_fpyj_kpqsri);
		btn_kpqsrq.setOnClickListener(this);
		// 开票终止日期
		btn_kpzzrq = (Button) findViewById(R.id.btn_fpyj_kpzzrq);
		btn_kpzzrq.setOnClickListener(this);
		
		// 查询
		btn_Search = (Button) findViewById(R.id.btnSearch);
		btn_Search.setOnClickListener(this);
		
		
		tableView_fplg_fpyj=(UITableView)findViewById(R.id.tableView_fplg_fpyj);
		// Tapping a clickable table row asks whether to delete that row.
		tableView_fplg_fpyj.setClickListener(new clickLinstener());
		// 保存
		btn_search = (Button) findViewById(R.id.btn_fpyj_search);
		btn_search.setOnClickListener(this);
		// 清空 / 删除
		btn_clean = (Button) findViewById(R.id.btn_fpyj_clean);
		btn_clean.setOnClickListener(this);
		if (mFPYJId!=-1) {
			// In edit mode this button triggers deleteFrom instead of clearFroms; see the
			// btn_fpyj_clean case in onClick.
			btn_clean.setText("删\t\t除");
		}
	}
	
	private void initData() {
		// 加载发票票种核定 spinner_fpyj_fpmc数据
		user_fppzs_list = new ArrayList<USER_FPPZS>();
		// A null result is replaced with an empty list so the size and selection checks below
		// still work.
		user_fppzs_list = ZPDKservice.getUSER_FPPZS(getApplicationContext());
		if (user_fppzs_list == null) user_fppzs_list = new ArrayList<USER_FPPZS>();

		user_fppzsAdapter = new ArrayAdapter<USER_FPPZS>(this,android.R.layout.simple_spinner_item, user_fppzs_list);

		sp_fpmc.setAdapter(user_fppzsAdapter);
		// fpmcIndex is still 0 here, so the first type is preselected.
		sp_fpmc.setSelection(fpmcIndex, true);
		// In edit mode the listener is attached later, in loadOldData.
		if (mFPYJId==-1) {
			sp_fpmc.setOnItemSelectedListener(this);
		}

		// An empty type list leaves no selected item; the dialog then closes the screen when
		// confirmed.
		if (sp_fpmc.getSelectedItem() == null) {
			AlertDialog alert = new AlertDialog.Builder(this).setTitle("提示").setMessage("获取数据失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface paramDialogInterface, int paramInt) {
					finish();
				}
			}).create();
			
			alert.show();
		}
		else{
			// The type's toString() is stored as the invoice name; getIndexByInvoiceName matches
			// against that same text when restoring.
			fpYJ.setInvoice_name(((USER_FPPZS)sp_fpmc.getSelectedItem()).toString());
			fpYJ.setInvoice_style(((USER_FPPZS)sp_fpmc.getSelectedItem()).getFpzl().getInvoice_style());
			fpYJ.setLimit(((USER_FPPZS)sp_fpmc.getSelectedItem()).getFpzl().getLimit());
			// At startup fpdmIndex is 0, so the codes for the first type are loaded.
			initSpfpdmData(fpdmIndex);
		}
	}
	
	/**
	 * Loads the codes allowed for the invoice style of the type at chooseIndex, selects the entry
	 * at fpdmIndex, and copies that code into fpYJ.
	 */
	private void initSpfpdmData(int chooseIndex) {
		// 加载发票发票代码 spinner_fpyj_fpdm数据
		user_fpdm_list = new ArrayList<String>();
		user_fpdm_list = ZPDKservice
				.getUSER_FPDM_DATA_SCORE(user_fppzs_list.get(chooseIndex)
						.getFpzl().getInvoice_style());

		user_fpdmAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, user_fpdm_list);

		sp_fpdm.setAdapter(user_fpdmAdapter);
		sp_fpdm.setSelection(fpdmIndex, true);
		if (mFPYJId==-1) {
			sp_fpdm.setOnItemSelectedListener(this);
		}
		// With no codes available, the header invoice code becomes an empty string.
		String s="";
		if (user_fpdm_list.size()>0) {
			s =  user_fpdm_list.get(fpdmIndex);
		}
		fpYJ.setInvoice_code(s);
	}
	
	/**
	 * Rebuilds the form from a stored entry: it selects the matching type and code, fills the date
	 * buttons, adds one row with the stored amounts, and copies the header fields into fpYJ.
	 */
	private void loadOldData(fpyj fpYJ_old){
		//初始化fpmcIndex
		fpmcIndex = getIndexByInvoiceName(fpYJ_old.getInvoice_name());
		// A name with no match comes back as the list size, so it falls back to the first type.
		if (fpmcIndex >= user_fppzs_list.size()) fpmcIndex = 0;
		sp_fpmc.setSelection(fpmcIndex,true);
		// Attaching the listener here has no effect in edit mode, because onItemSelected returns
		// early when mFPYJId is not -1.
		sp_fpmc.setOnItemSelectedListener(this);
		//重新加载spfpdn下拉框内容
		user_fpdm_list = ZPDKservice.getUSER_FPDM_DATA_SCORE(user_fppzs_list.get(fpmcIndex).getFpzl().getInvoice_style());
		//设置默认值
		fpdmIndex = getIndexByInvoiceCode(fpYJ_old.getInvoice_code());
		user_fpdmAdapter=null;
		user_fpdmAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, user_fpdm_list);

		sp_fpdm.setAdapter(user_fpdmAdapter);
		sp_fpdm.setSelection(fpdmIndex, true);
		sp_fpdm.setOnItemSelectedListener(this);
		
		btn_kpqsrq.setText(fpYJ_old.getBegin_date());
		btn_kpzzrq.setText(fpYJ_old.getEnd_date());
		//加载底层数据
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final fromClass fromitem=new fromClass();
		RelativeLayout rl = (RelativeLayout)mInflater.inflate(R.layout.yykj_fplg_fpyj_list_item, null);

		fromitem.setEdt_tys((EditText)rl.findViewById(R.id.edt_fptys));
		fromitem.setEdt_zfs((EditText)rl.findViewById(R.id.edt_fpzfs));
		fromitem.setEdt_jxs((EditText)rl.findViewById(R.id.edt_fpjxs));
		fromitem.setEdt_fpkshm((EditText)rl.findViewById(R.id.edt_fpyj_fpkshm));
		fromitem.setEdt_fpjshm((EditText)rl.findViewById(R.id.edt_fpyj_fpjshm));
		fromitem.setEdt_hsje((EditText)rl.findViewById(R.id.edt_hsje));
		fromitem.setBtn_fpyj_sl((Button)rl.findViewById(R.id.btn_fpyj_sl));
		fromitem.setEdt_se((EditText)rl.findViewById(R.id.edt_se));
		
		fromitem.getEdt_tys().setText(fpYJ_old.getTy_quantity());
		fromitem.getEdt_zfs().setText(fpYJ_old.getZf_quantity());
		fromitem.getEdt_jxs().setText(fpYJ_old.getJx_quantity());
		fromitem.getEdt_fpkshm().setText(fpYJ_old.getBegin_no());
		fromitem.getEdt_fpjshm().setText(fpYJ_old.getEnd_no());
		fromitem.getEdt_hsje().setText(fpYJ_old.getAmount());
		fromitem.getEdt_se().setText(fpYJ_old.getS_amount());
		// Stored entries carry no rate, so the rate button shows a placeholder until the user
		// picks a rate.
		fromitem.getBtn_fpyj_sl().setText("\\");
		
		fromitem.getBtn_fpyj_sl().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示税率选择Item
				YZGP_ADD_FPYJ_Activity.this.showTheSLselectItem(fromitem.getBtn_fpyj_sl(), fromitem.getEdt_se(), fromitem.getEdt_hsje());
			}
		});
		// This single holder is the only row in edit mode; on save it replaces the edited entry.
		yjInvoiceFroms.add(fromitem);
		
		
		ViewItem vi = new ViewItem(rl);
		// Unlike rows built from a query, the restored row is marked not clickable.
		vi.setClickable(false);
		tableView_fplg_fpyj.addViewItem(vi);
		tableView_fplg_fpyj.commit();
		
		// The stored header values are used instead of the spinner state, so a save keeps the
		// original name, style, limit, code and dates.
		fpYJ.setInvoice_name(fpYJ_old.getInvoice_name());
		fpYJ.setInvoice_style(fpYJ_old.getInvoice_style());
		fpYJ.setLimit(fpYJ_old.getLimit());
		fpYJ.setInvoice_code(fpYJ_old.getInvoice_code());
		fpYJ.setBegin_date(fpYJ_old.getBegin_date());
		fpYJ.setEnd_date(fpYJ_old.getEnd_date());
	}
	
	/**
	 * Scans the type list for the first item whose toString() equals the name. For the list [A,
	 * B], "B" gives 1 and "C" gives 2, which is the list size. A null name throws a
	 * NullPointerException on equals.
	 */
	private int getIndexByInvoiceName(String invoiceName){
		int result = 0;
		for (USER_FPPZS item : user_fppzs_list) {
			if (invoiceName.equals(item.toString())) {
				break;
			}else {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Same scan over the code list: it returns the position of the first equal code, or the list
	 * size when none matches.
	 */
	private int getIndexByInvoiceCode(String invoiceCode){
		int result = 0;
		for (String item : user_fpdm_list) {
			if (invoiceCode.equals(item)) {
				break;
			}else {
				result++;
			}
		}
		return result;
	}
	
	/**
	 * Sends one query item built from the chosen range, the selected code and the style of the
	 * selected type. A wait popup is shown, and both the success and error listeners close it.
	 */
	private void searchDataByDate(String beginData,String endData){
		Common.showWaitPop("正在查询该时间段的开票信息……", context);
		List<ivsCode> ivsCodeList = new ArrayList<ivsCode>();
		ivsCode ivscode = new ivsCode();
		ivscode.setBegin_date(beginData);
		ivscode.setEnd_date(endData);
		String invoice_code = "";
		// With no codes loaded, an empty invoice code is sent.
		if (user_fpdm_list.size()>0) {
			invoice_code =  user_fpdm_list.get(fpdmIndex);
		}
		ivscode.setInvoice_code(invoice_code);
		ivscode.setInvoice_style(user_fppzs_list.get(fpmcIndex).getFpzl().getInvoice_style());
		ivsCodeList.add(ivscode);
		// YZGPGetFPYJ_FPXX_Task:发票验旧：发票信息获取
		fpyj_fpxx_Task = new YZGPGetFPYJ_FPXX_Task(context, ivsCodeList, new SuccessListener(), 
												new Response.ErrorListener() {
													@Override
													public void onErrorResponse(String errorCode) {
														// On failure the popup closes, and the dates and
														// rows are cleared before the error text is shown.
														Common.disMissPop();
														YZGP_ADD_FPYJ_Activity.this.clearFroms();
														Common.showAlert("提示", errorCode, "关闭", context);
													}
												}
		);
		// Results arrive only through SuccessListener or the error listener above.
		fpyj_fpxx_Task.execute();
	}
	
	/**
	 * Turns a query response into table rows, or clears the form and shows the reason when nothing
	 * usable came back.
	 */
	private class SuccessListener implements
			Response.Listener<YJGX00023Response> {
		
		@Override
		public void onResponse(YJGX00023Response response) {

			Common.disMissPop();

			// The table is emptied first in every outcome; on success it is refilled below.
			tableView_fplg_fpyj.clear();
			// A response counts as a result only when the code is "0000" and the list is
			// non-empty. Only the first item's record list is checked for emptiness, but rows are
			// built from every item.
			if ("0000".equals(response.getRecode()) && response.getIvsCodeList().size() != 0) {
				if (response.getIvsCodeList().get(0).getNumRepList().size() != 0) {
					// 将查询到的日期放入 fpYJ 中
					try {
						// The returned dates are cut at the first space, keeping only the part
						// before any time. If splitting throws, for example on a null date, the
						// raw values are kept instead.
						fpYJ.setBegin_date(response.getIvsCodeList().get(0).getBegin_date().split(" ")[0]);
						fpYJ.setEnd_date(response.getIvsCodeList().get(0).getEnd_date().split(" ")[0]);
					} catch (Exception e) {
						fpYJ.setBegin_date(response.getIvsCodeList().get(0).getBegin_date());
						fpYJ.setEnd_date(response.getIvsCodeList().get(0).getEnd_date());
					}

					LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Old holders are dropped so the list matches the rows about to be added.
					yjInvoiceFroms.clear();
					for (ivsCode ivscode : response.getIvsCodeList()) {
						for (numRep numrep : ivscode.getNumRepList()) {
							
							final fromClass fromitem=new fromClass();
							RelativeLayout rl = (RelativeLayout)lInflater.inflate(R.layout.yykj_fplg_fpyj_list_item, null);
							
							fromitem.setEdt_tys((EditText)rl.findViewById(R.id.edt_fptys));
							fromitem.setEdt_zfs((EditText)rl.findViewById(R.id.edt_fpzfs));
							fromitem.setEdt_jxs((EditText)rl.findViewById(R.id.edt_fpjxs));
							fromitem.setEdt_fpkshm((EditText)rl.findViewById(R.id.edt_fpyj_fpkshm));
							fromitem.setEdt_fpjshm((EditText)rl.findViewById(R.id.edt_fpyj_fpjshm));
							fromitem.setEdt_hsje((EditText)rl.findViewById(R.id.edt_hsje));
							fromitem.setBtn_fpyj_sl((Button)rl.findViewById(R.id.btn_fpyj_sl));
							fromitem.setEdt_se((EditText)rl.findViewById(R.id.edt_se));
							
							fromitem.getEdt_tys().setText(numrep.getQuantity());
							fromitem.getEdt_zfs().setText(numrep.getQuantityzf());
							// The cancelled count starts at "0" for queried rows.
							fromitem.getEdt_jxs().setText("0");
							fromitem.getEdt_fpkshm().setText(numrep.getBegin_no());
							fromitem.getEdt_fpjshm().setText(numrep.getEnd_no());
							fromitem.getEdt_hsje().setText(numrep.getAmount());
							// 库存发票使用的默认税率
							fromitem.getEdt_se().setText(buildSL(numrep.getAmount(), getSL_valueByIndex(sl_default_index)));
							fromitem.getBtn_fpyj_sl().setText(slName[sl_default_index]);
							fromitem.getBtn_fpyj_sl().setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// 显示税率选择Item
									YZGP_ADD_FPYJ_Activity.this.showTheSLselectItem(fromitem.getBtn_fpyj_sl(), fromitem.getEdt_se(), fromitem.getEdt_hsje());
								}
							});
							yjInvoiceFroms.add(fromitem);

							ViewItem vi = new ViewItem(rl);
							// Queried rows are clickable, so each can be deleted through
							// clickLinstener.
							vi.setClickable(true);
							tableView_fplg_fpyj.addViewItem(vi);
						}
					}

					// The table is committed once, after all rows are added.
					tableView_fplg_fpyj.commit();
				} else {
					// A successful response whose first item has no records clears the form and
					// reports nothing found.
					clearFroms();
					Common.showAlert("提示", "没有找到该时间段的开票信息！", "关闭", context);
				}
			} 
			else {
				clearFroms();
				Common.showAlert("提示", "错误代码：" + response.getRecode() + "\n错误信息："
						+ response.getRemsg(), "关闭", context);
			}
		}
	}
	
	/**
	 * The index the table passes equals the row's position in yjInvoiceFroms, because both are
	 * filled in the same order. Confirming removes the holder and rebuilds the table so the
	 * positions stay aligned.
	 */
	class clickLinstener implements UITableView.ClickListener{
		@Override
		public void onClick(final int index) {
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("删除这条记录？");
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					yjInvoiceFroms.remove(index);
					ReflashRecord();
				}
			});
			Dialog dialog = builder.create();
			dialog.show();
		}
	} 
	/**
	 * Shows the rate list with the current default checked, plus a manual-entry button and a
	 * cancel button. Picking a rate makes it the stored default and recomputes this row's tax from
	 * its amount. The dialog cannot be dismissed by tapping outside it.
	 */
	public void showTheSLselectItem(final Button btn_show_sl, final EditText edt_se, final EditText edt_hsje){
		AlertDialog.Builder chooseSL = new AlertDialog.Builder(this);
		
		chooseSL.setTitle("请选择税率");
		chooseSL.setCancelable(false);
		
		chooseSL.setNegativeButton("手工录入", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 由人手录入一个新税率(还未被保存,若要保存该税率必须点击"新增并使用")
						LayoutInflater lInflater = (LayoutInflater) YZGP_ADD_FPYJ_Activity.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						LinearLayout llView = (LinearLayout) lInflater.inflate(R.layout.alert_fpyj_sl, null);
						final EditText edtnew_sl =  (EditText) llView.findViewById(R.id.edt_fpyj_newsl);
						new AlertDialog.Builder(context)
							.setTitle("自定义税率")
							.setView(llView)
							.setNegativeButton("新增并使用", 
									new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The text must pass InputLimit.isSuilv before it is
											// parsed as a double; otherwise only a toast is shown.
											String inputSL = edtnew_sl.getText().toString().trim();
											if (!InputLimit.isSuilv(inputSL)) {
												// 税率输入框输入的内容不正确，提示该内容输入不正确
												PrintHelper.makeToast(
														"输入的税率：" + inputSL + " 格式不正确！"
													);
											}else {
												// 列表中已有该税率则提示，否则录入该税率
												double new_sl = Double.parseDouble(inputSL);
												// getSL_indexByObject returns the list size when the
												// rate is absent, so any other result means the rate
												// is already listed and nothing is saved.
												int sl_index = YZGP_ADD_FPYJ_Activity.this.getSL_indexByObject(new_sl);
												if (sl_index != YZGP_ADD_FPYJ_Activity.this.sl_List.getFpyj_sl().size()) {
													// 列表已经包含该新增税率
													PrintHelper.makeToast("列表中已经包含税率：" + inputSL);
												}
												else {
													FPYJ_SL newsl = new FPYJ_SL();
													newsl.setSlValue(new_sl);
													newsl.setSlName(YZGP_ADD_FPYJ_Activity.this.buildSLName(new_sl));
													
													FPYJ_SL_LIST newdata = new FPYJ_SL_LIST();
													// addNewSL returns the updated list, or null when
													// saving failed.
													newdata = newsl.addNewSL(context, newsl);
													if (newdata != null) {
														// 录入成功
														YZGP_ADD_FPYJ_Activity.this.sl_List = newdata;
														// 重新获取当前的税率同步状态
														YZGP_ADD_FPYJ_Activity.this.sl_default_index = newsl.getFPYJ_slIndex(context);
														// 重新获取税率列表名:
														YZGP_ADD_FPYJ_Activity.this.slName = newsl.getFPYJ_SL_Name(context);
														edt_se.setText(YZGP_ADD_FPYJ_Activity.this.buildSL(edt_hsje.getText().toString(), 
														YZGP_ADD_FPYJ_Activity.this.getSL_valueByIndex(YZGP_ADD_FPYJ_Activity.this.sl_default_index)
														));
														btn_show_sl.setText(YZGP_ADD_FPYJ_Activity.this.slName[YZGP_ADD_FPYJ_Activity.this.sl_default_index]);
														// 显示提示信息：保存自定义税率成功！
														PrintHelper.makeToast("保存自定义税率成功！");
													}else {
														// 录入失败
														// 显示提示信息：保存自定义税率失败，请重试！
														PrintHelper.makeToast("保存自定义税率失败，请重试！");
													}
												}
											}
										}
									})
							.setPositiveButton("取消",new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.show();
					}
		});

		chooseSL.setPositiveButton("取消", 
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		
		chooseSL.setSingleChoiceItems(slName, 
				this.sl_default_index, 
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 将当前使用的税率设置 成已选的税率索引, which
				FPYJ_SL sl = new FPYJ_SL();
				// The chosen index is stored through FPYJ_SL and then read back. Rows created
				// later in this screen also start with this rate.
				sl.setDPYJ_slIndex(YZGP_ADD_FPYJ_Activity.this.context, which);
				// 重新获取当前的税率同步状态
				YZGP_ADD_FPYJ_Activity.this.sl_default_index = sl.getFPYJ_slIndex(YZGP_ADD_FPYJ_Activity.this.context);
				// 将已选擇的税率的Text显示到按钮
				btn_show_sl.setText(YZGP_ADD_FPYJ_Activity.this.slName[YZGP_ADD_FPYJ_Activity.this.sl_default_index]);
				// 计算税额
				edt_se.setText(YZGP_ADD_FPYJ_Activity.this.buildSL(edt_hsje.getText().toString(), 
				YZGP_ADD_FPYJ_Activity.this.getSL_valueByIndex(YZGP_ADD_FPYJ_Activity.this.sl_default_index)
							));
			}
		}
				)
		.show();
	}
	/**
	 * Gathers every validation message into one string; an empty result means the form passed.
	 * Dates must contain "-", which picker-set and stored dates have and cleared ones do not. Each
	 * row is numbered from 1, and a row with any empty field adds a block headed with its number.
	 * An empty row list only runs the date check.
	 */
	public String checkTheFrom(){
		String result = "";
		String errorhead = "";
		
		// 验证头信息
		// 发票起始日期 发票终止日期
		if (!btn_kpqsrq.getText().toString().contains("-")||!btn_kpzzrq.getText().toString().contains("-")) {
			result+="还没有选择验旧日期。\n";
		}
		// 验证表单信息
		int i = 1;
		for (fromClass from : yjInvoiceFroms) {
			// 每出现一个错误字段，errorhead加相应的信息
			errorhead = "";
			if (TextUtils.isEmpty(from.getEdt_fpjshm().getText())) {
				errorhead += "发票结束号码不能为空。\n";
				
			}
			if (TextUtils.isEmpty(from.getEdt_fpkshm().getText())) {
				errorhead += "发票开始号码不能为空。\n";
				
			}
			
			if (TextUtils.isEmpty(from.getEdt_hsje().getText())) {
				errorhead+="含税金额不能为空。\n";
			}
			if (TextUtils.isEmpty(from.getEdt_jxs().getText())) {
				errorhead+="缴销数不能为空。\n";
			}
			if (TextUtils.isEmpty(from.getEdt_se().getText())) {
				errorhead+="税额不能为空。\n";
			}
			if (TextUtils.isEmpty(from.getEdt_tys().getText())) {
				errorhead+="填用数不能为空。\n";
			}
			if (TextUtils.isEmpty(from.getEdt_zfs().getText())) {
				errorhead += "作废数不能为空。\n";
				
			}
			if (!TextUtils.isEmpty(errorhead)) {
				result+="表单 "+i+" :\n"+errorhead;
			}
			
			i++;
		}
		return result;
	}
	/**
	 * Resets the date buttons and removes every row and holder; the header values in fpYJ are left
	 * unchanged.
	 */
	private void clearFroms(){
		btn_kpqsrq.setText("");
		btn_kpzzrq.setText("");
		tableView_fplg_fpyj.clear();
		yjInvoiceFroms.clear();
	}
	/**
	 * After confirmation, removes the edited entry from mInfo's list, resets mFPYJId to create
	 * mode, and returns the shortened list to the caller.
	 */
	private void deleteFrom(){
		new AlertDialog.Builder(context)
				.setTitle("提示：")
				.setCancelable(false)
				.setMessage("您正在删除发票名称为：\n"+fpYJ.getInvoice_name()+" 的验旧表单！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mInfo.getFpyjlist().remove(mFPYJId);
						mFPYJId=-1;
						returnDataToParent();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				})
				.show();
	}
	/**
	 * Returns mInfo, with every change made on this screen, under "yjhxInfo" with RESULT_OK, then
	 * closes the screen.
	 */
	private void returnDataToParent() {
		Intent i=new Intent();
		i.putExtra("yjhxInfo", mInfo);
		i.putExtra("activity_name", TAG);
		setResult(RESULT_OK, i);//返回结果,RESULT_OK数字:-1(正确返回)
		finish();
	}
	
	/**
	 * Treats the amount as tax-inclusive and takes the tax out of it: tax = amount / (1 + rate) *
	 * rate, rounded half-up to two decimals. For 113 at rate 0.13 this is 113 / 1.13 * 0.13 =
	 * 13.00. An amount that does not parse is logged and gives "".
	 */
	private String buildSL(String hsje, double sl){
		String result = "";
		try {
			double je = Double.parseDouble(hsje);
			double se = je / (1 + sl) * sl;
			
			BigDecimal bd = new BigDecimal(String.valueOf(se));
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			result = bd.toString();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return result;
	}
	/**
	 * Turns a fractional rate into a percent label: 0.13 becomes "13.0%" and 0.065 becomes "6.5%".
	 * Going through a BigDecimal of the decimal string keeps the shift exact.
	 */
	private String buildSLName(double sl){
		String result = "";
		double temp = new BigDecimal(String.valueOf(sl)).movePointRight(2).doubleValue();
		result = String.valueOf(temp) + "%";
		
		return result;
	}
	/**
	 * Returns the rate value at the given list position. For [0.03, 0.13], index 1 gives 0.13. A
	 * position past the end, or any exception, gives 0.0.
	 */
	private double getSL_valueByIndex(int index){
		try {
			double result = 0.0d;
			int i = 0;
			for (FPYJ_SL item : YZGP_ADD_FPYJ_Activity.this.sl_List.getFpyj_sl()) {
				if (index == i) {
					result = item.getSlValue();
				}
				i++;
			}
			return result;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return 0.0d;
	}
	
	/**
	 * Finds a rate by exact double equality. For [0.03, 0.13], 0.13 gives 1 and 0.06 gives 2, the
	 * list size, which callers read as "not present". An exception gives -1.
	 */
	private int getSL_indexByObject(double newsl){
		try {
			int index = 0;
			// 查找税率列表里面是否已经包含newsl这个对象
			for (FPYJ_SL item : YZGP_ADD_FPYJ_Activity.this.sl_List.getFpyj_sl()) {
				if (item.getSlValue() == newsl) {
					return index;
				}
				else {
					index++;
				}
			}
			return index;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return -1;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_fpyj_background:
			// 隐藏软键盘：
			View view = getWindow().peekDecorView();
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager inputmanger = (InputMethodManager) 
						getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		case R.id.btn_fpyj_kpqsri:
				Log.w(TAG, "onClick btn_fpyj_kpqsri");
				// Common.isFastClick is checked first so rapid taps do not open several pickers.
				if (!Common.isFastClick()) {
					// The picker is created with the button's current text as its starting value.
					final DatePickerFragment dpf_begin = new DatePickerFragment(
							btn_kpqsrq.getText().toString(),
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									fpqsrqFirst = false;
									String smonthOfYear;
									// The picker's month is zero-based, so one is added and padded
									// to two digits; the day is not padded. For example,
									// monthOfYear 2 becomes "03" and day 5 stays "5".
									if (monthOfYear + 1 > 9) {
										smonthOfYear = monthOfYear + 1 + "";
									} else {
										smonthOfYear = "0" + (monthOfYear + 1);
									}

									btn_kpqsrq.setText(year + "-"
											+ smonthOfYear + "-" + dayOfMonth);
									fpYJ.setBegin_date(btn_kpqsrq.getText().toString());
									
									// When Common.datetimeIsRight rejects the pair, only a warning
									// is shown; the chosen date is kept in both the button and
									// fpYJ.
									if(!TextUtils.isEmpty(btn_kpzzrq.getText().toString())&&!Common.datetimeIsRight(btn_kpqsrq.getText().toString(),btn_kpzzrq.getText().toString())){
										Common.showAlert("提示", "开票起始日期不能大于开票终止日期！", "关闭", context);
									}
								}
							});
					dpf_begin.show(getSupportFragmentManager(), "datedialog");
				}
				break;
		case R.id.btn_fpyj_kpzzrq:
				Log.w(TAG, "onClick btn_fpyj_kpzzrq");
				if (!Common.isFastClick()) {
					final DatePickerFragment dpf_end = new DatePickerFragment(
							btn_kpzzrq.getText().toString(),
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									fpzzrqFirst = false;
									String smonthOfYear;

									if (monthOfYear + 1 > 9) {
										smonthOfYear = monthOfYear + 1 + "";
									} else {
										smonthOfYear = "0" + (monthOfYear + 1);
									}

									btn_kpzzrq.setText(year + "-"
											+ smonthOfYear + "-" + dayOfMonth);
									fpYJ.setEnd_date(btn_kpzzrq.getText().toString());
									if(!TextUtils.isEmpty(btn_kpqsrq.getText().toString())&&!Common.datetimeIsRight(btn_kpqsrq.getText().toString(),btn_kpzzrq.getText().toString())){
										Common.showAlert("提示", "开票终止日期不能小于开票起始日期！", "关闭", context);
									}
								}
							});
					dpf_end.show(getSupportFragmentManager(), "datedialog2");
				}
				break;
		// The end date is checked before the start date, and the order of the dates is checked in
		// both branches. A query is only sent in create mode; in edit mode this button is also
		// hidden.
		case R.id.btnSearch:
				//查询开票起始日期
				if (TextUtils.isEmpty(btn_kpzzrq.getText().toString())) {
					PrintHelper.makeToast("未选择结束日期！");
				}else if(!Common.datetimeIsRight(btn_kpqsrq.getText().toString(),btn_kpzzrq.getText().toString())){
					Common.showAlert("提示", "开票起始日期不能大于开票终止日期！", "关闭", context);
				}		
				else {
					if (TextUtils.isEmpty(btn_kpqsrq.getText().toString())) {
						PrintHelper.makeToast("未选择开始日期！");
					}else if(!Common.datetimeIsRight(btn_kpqsrq.getText().toString(),btn_kpzzrq.getText().toString())){
						Common.showAlert("提示", "开票终止日期不能小于开票起始日期！", "关闭", context);
					}		
					else {
						if (mFPYJId==-1) {
							searchDataByDate(btn_kpqsrq.getText().toString(),btn_kpzzrq.getText().toString());
						}
					}
				}
				break;
		case R.id.btn_fpyj_clean:
				Log.w(TAG, "onClick btn_fpyj_clean");
				if (mFPYJId!=-1) {
					deleteFrom();
				}else{
					clearFroms();
				}
				break;
		// Saving runs the field checks first and the range-overlap check only after those pass,
		// then rebuilds the rows and turns each one into a new entry. The header values come from
		// fpYJ and the numbers from the row's widgets.
		case R.id.btn_fpyj_search:
				Log.w(TAG, "onClick btn_fpyj_save");
				String checkMessage=checkTheFrom();
				if (!TextUtils.isEmpty(checkMessage)) {
					Common.showAlert("提示", checkMessage, "关闭", context);
				}else {
					checkMessage=checkTheFromX();
					if (!TextUtils.isEmpty(checkMessage)) {
						Common.showAlert("提示", checkMessage, "关闭", context);
					}else{
						// Rebuilding binds fresh holders to fresh views, and their text is what
						// gets saved below.
						ReflashRecord();
						//保存所有的表单数据
						int oneToMoreIndex = 0;
						for (fromClass from : yjInvoiceFroms) {
							// 创建fpyj对象
							fpyj fpyjSave = new fpyj();
							fpyjSave.setInvoice_name(fpYJ.getInvoice_name());
							fpyjSave.setInvoice_style(fpYJ.getInvoice_style());
							fpyjSave.setLimit(fpYJ.getLimit());
							fpyjSave.setInvoice_code(fpYJ.getInvoice_code());
							fpyjSave.setBegin_date(fpYJ.getBegin_date());
							fpyjSave.setEnd_date(fpYJ.getEnd_date());
							fpyjSave.setBegin_no(from.getEdt_fpkshm().getText().toString());
							fpyjSave.setEnd_no(from.getEdt_fpjshm().getText().toString());
							fpyjSave.setTy_quantity(from.getEdt_tys().getText().toString());
							fpyjSave.setZf_quantity(from.getEdt_zfs().getText().toString());
							fpyjSave.setJx_quantity(from.getEdt_jxs().getText().toString());
							fpyjSave.setAmount(from.getEdt_hsje().getText().toString());
							fpyjSave.setS_amount(from.getEdt_se().getText().toString());
							
							if (mFPYJId!=-1) {
								// 在编辑模式：
								switch (oneToMoreIndex) {
								case 0:
									// 将fpyjSave 替换到List<fpyj> fpyjlist的mFPYJId下标的位置
									mInfo.getFpyjlist().set(mFPYJId, fpyjSave);
									break;
								default:
									// yjInvoiceFroms里面还有另外的fromClass 添加到mInfo.fpyjlist
									mInfo.getFpyjlist().add(fpyjSave);
									break;
								}
							}else {
								mInfo.getFpyjlist().add(fpyjSave);
							}
							
							
							oneToMoreIndex++;
						}
						// 保存返回
						returnDataToParent();
					}
				}
				break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button closes the screen without setting a result, so unsaved changes are
		// dropped.
		case android.R.id.home:
			// 返回
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Edit mode keeps the loaded entry, so spinner callbacks are ignored there.
		if (mFPYJId!=-1) {
			return;
		}
		switch (arg0.getId()) {
		// A new type resets the code position to 0, refreshes the header, clears the code, dates
		// and rows, and reloads the codes for the new type. initSpfpdmData then fills in the first
		// code, if there is one.
		case R.id.spinner_fpyj_fpmc:
			fpdmIndex = 0;
			fpmcIndex = arg2;
			fpYJ.setInvoice_name(((USER_FPPZS)sp_fpmc.getSelectedItem()).toString());
			fpYJ.setInvoice_style(((USER_FPPZS)sp_fpmc.getSelectedItem()).getFpzl().getInvoice_style());
			fpYJ.setLimit(((USER_FPPZS)sp_fpmc.getSelectedItem()).getFpzl().getLimit());
			fpYJ.setInvoice_code("");
			this.clearFroms();
			this.initSpfpdmData(fpmcIndex);
			yjInvoiceFroms.clear();
			break;
		case R.id.spinner_fpyj_fpdm:
			// Changing the code keeps the type but discards dates and rows, since they were
			// queried for the previous code.
			fpdmIndex = arg2;
			fpYJ.setInvoice_code(user_fpdm_list.get(arg2));
			this.clearFroms();
			yjInvoiceFroms.clear();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	/**
	 * Checks each row's number range against every entry already in mInfo that has the same
	 * selected code, except the entry being edited. Ranges clash when the start is <= the existing
	 * end and the end is >= the existing start: 100–200 against 150–300 clashes, but 301–400 does
	 * not. Rows are not compared with each other. The first clash tints that row and returns a
	 * message; otherwise the result is empty. Numbers that are not valid ints make
	 * Integer.parseInt throw.
	 */
	public String checkTheFromX(){
		String result = "";
		int i = 1;
		for (fromClass from : yjInvoiceFroms) {
			// i 充当了表单的序号
			for (int j = 0; j < mInfo.getFpyjlist().size(); j++) {
				if (mFPYJId==-1||mFPYJId!=j) {
					fpyj fpyj = (fpyj) mInfo.getFpyjlist().get(j);
					if(sp_fpdm.getSelectedItem().toString().equals(fpyj.getInvoice_code())){
						int size1 = Integer.parseInt(from.edt_fpkshm.getText().toString());
						int size2 = Integer.parseInt(from.edt_fpjshm.getText().toString());
						if (size1<=Integer.parseInt(fpyj.getEnd_no())&& 
								size2>=Integer.parseInt(fpyj.getBegin_no()) ) {
							result="第"+i+"条新增发票记录\n发票号码："+fpyj.getInvoice_code()+"\n发票名称："+
									sp_fpmc.getSelectedItem().toString()+"\n开始号码："+from.edt_fpkshm.getText().toString()+"\n结束号码："+from.edt_fpjshm.getText().toString();
							result+="\n与已经添加的发票记录\n发票号码："+fpyj.getInvoice_code()+"\n发票名称："+fpyj.getInvoice_name()+
									"\n开始号码："+fpyj.getBegin_no()+"\n结束号码："+fpyj.getEnd_no();
							result += "\n产生重复";
							// Row i is at table position i - 1 because the numbering starts at 1.
							tableView_fplg_fpyj.getViewItem(i - 1).getView().setBackgroundColor(Color.argb(120, 149, 106, 115));
							return result;
						}
					}
				}
			}
			i++;
		}
		return result;
	}
	/**
	 * Rebuilds every table row from the current holders. Each row gets a fresh layout that copies
	 * the old row's texts and rate label, and gets its rate button wired again. The new holder
	 * takes the old one's place at the same index, so the list and table stay aligned after
	 * deletions. Because the views are new, any tint added by checkTheFromX is gone.
	 */
	private void ReflashRecord(){
		tableView_fplg_fpyj.clear();
		
		LayoutInflater lInflater = (LayoutInflater) YZGP_ADD_FPYJ_Activity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int len = yjInvoiceFroms.size();
		for (int i=0;i<len;i++) {
			fromClass from = yjInvoiceFroms.get(i);
			final fromClass fromitem=new fromClass();
			RelativeLayout rl = (RelativeLayout)lInflater.inflate(R.layout.yykj_fplg_fpyj_list_item, null);

			fromitem.setEdt_tys((EditText)rl.findViewById(R.id.edt_fptys));
			fromitem.setEdt_zfs((EditText)rl.findViewById(R.id.edt_fpzfs));
			fromitem.setEdt_jxs((EditText)rl.findViewById(R.id.edt_fpjxs));
			fromitem.setEdt_fpkshm((EditText)rl.findViewById(R.id.edt_fpyj_fpkshm));
			fromitem.setEdt_fpjshm((EditText)rl.findViewById(R.id.edt_fpyj_fpjshm));
			fromitem.setEdt_hsje((EditText)rl.findViewById(R.id.edt_hsje));
			fromitem.setBtn_fpyj_sl((Button)rl.findViewById(R.id.btn_fpyj_sl));
			fromitem.setEdt_se((EditText)rl.findViewById(R.id.edt_se));
			
			fromitem.getEdt_tys().setText(from.edt_tys.getText());
			fromitem.getEdt_zfs().setText(from.edt_zfs.getText());
			fromitem.getEdt_jxs().setText(from.edt_jxs.getText());
			fromitem.getEdt_fpkshm().setText(from.edt_fpkshm.getText());
			fromitem.getEdt_fpjshm().setText(from.edt_fpjshm.getText());
			fromitem.getEdt_hsje().setText(from.edt_hsje.getText());
			fromitem.getEdt_se().setText(from.edt_se.getText());
			fromitem.getBtn_fpyj_sl().setText(from.btn_fpyj_sl.getText());
			fromitem.getBtn_fpyj_sl().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 显示税率选择Item
					YZGP_ADD_FPYJ_Activity.this.showTheSLselectItem(fromitem.getBtn_fpyj_sl(), fromitem.getEdt_se(), fromitem.getEdt_hsje());
				}
			});
			// Replacing the holder at the same index keeps the list size fixed, so the loop bound
			// len stays valid.
			yjInvoiceFroms.remove(i);
			yjInvoiceFroms.add(i,fromitem);

			ViewItem vi = new ViewItem(rl);
			vi.setClickable(true);
			tableView_fplg_fpyj.addViewItem(vi);
		}
		
	 	tableView_fplg_fpyj.commit();
	}
	/**
	 * Bundles the widgets of one table row so that validation, saving and rebuilding can read the
	 * current values from each row.
	 */
	private class fromClass implements Serializable{
		private static final long serialVersionUID = -2049684266809005587L;
		private Button btn_fpyj_sl;
		private EditText edt_fpjshm;
		private EditText edt_fpkshm;
		private EditText edt_hsje;
		private EditText edt_jxs;
		private EditText edt_se;
		private EditText edt_tys;
		private EditText edt_zfs;
		/**
		 * @return the edt_fpkshm
		 */
		public EditText getEdt_fpkshm() {
			return edt_fpkshm;
		}
		/**
		 * @param edt_fpkshm the edt_fpkshm to set
		 */
		public void setEdt_fpkshm(EditText edt_fpkshm) {
			this.edt_fpkshm = edt_fpkshm;
		}
		/**
		 * @return the edt_fpjshm
		 */
		public EditText getEdt_fpjshm() {
			return edt_fpjshm;
		}
		/**
		 * @param edt_fpjshm the edt_fpjshm to set
		 */
		public void setEdt_fpjshm(EditText edt_fpjshm) {
			this.edt_fpjshm = edt_fpjshm;
		}
		/**
		 * @return the edt_tys
		 */
		public EditText getEdt_tys() {
			return edt_tys;
		}
		/**
		 * @param edt_tys the edt_tys to set
		 */
		public void setEdt_tys(EditText edt_tys) {
			this.edt_tys = edt_tys;
		}
		/**
		 * @return the edt_zfs
		 */
		public EditText getEdt_zfs() {
			return edt_zfs;
		}
		/**
		 * @param edt_zfs the edt_zfs to set
		 */
		public void setEdt_zfs(EditText edt_zfs) {
			this.edt_zfs = edt_zfs;
		}
		/**
		 * @return the edt_hsje
		 */
		public EditText getEdt_hsje() {
			return edt_hsje;
		}
		/**
		 * @param edt_hsje the edt_hsje to set
		 */
		public void setEdt_hsje(EditText edt_hsje) {
			this.edt_hsje = edt_hsje;
		}
		/**
		 * @return the btn_fpyj_sl
		 */
		public Button getBtn_fpyj_sl() {
			return btn_fpyj_sl;
		}
		/**
		 * @param btn_fpyj_sl the btn_fpyj_sl to set
		 */
		public void setBtn_fpyj_sl(Button btn_fpyj_sl) {
			this.btn_fpyj_sl = btn_fpyj_sl;
		}
		/**
		 * @return the edt_jxs
		 */
		public EditText getEdt_jxs() {
			return edt_jxs;
		}
		/**
		 * @param edt_jxs the edt_jxs to set
		 */
		public void setEdt_jxs(EditText edt_jxs) {
			this.edt_jxs = edt_jxs;
		}
		/**
		 * @return the edt_se
		 */
		public EditText getEdt_se() {
			return edt_se;
		}
		/**
		 * @param edt_se the edt_se to set
		 */
		public void setEdt_se(EditText edt_se) {
			this.edt_se = edt_se;
		}
	}
}
