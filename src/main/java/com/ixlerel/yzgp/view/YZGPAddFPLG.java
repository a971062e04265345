/*
 * Shows a form for adding or editing one invoice purchase entry (fplg) in the list carried by a
 * yjhxInfo that arrives in the launching Intent. An "id" extra of -1 means add; any other value is
 * the list index to edit, and that entry is loaded into the form. While CheckGPModeTask runs, a
 * progress bar replaces the form, and its reply sets flag, which decides whether the EMS row is
 * filled. Picking an invoice kind looks up its code, ls, mbfs and max_mcgp through ZPDKservice.
 * Save checks the form, writes the entry into the list and returns the whole yjhxInfo through
 * setResult; delete removes the entry and returns the same way.
 */
package com.ixlerel.yzgp.view;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.CheckGPModeTask;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.obvalix.widget.SimpleDialog;
import com.ixlerel.yzgp.model.UserFPData;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.yjhxInfo;

/**
* @Package com.ixlerel.yzgp.view 
* @Description: 添加发票领购卡片
*/
public class YZGPAddFPLG extends YiyeActionBarActivity{
	/**
	 * Sent back as "activity_name" with the result so the receiver can tell which screen produced
	 * the yjhxInfo.
	 */
	public static final String TAG = YZGPAddFPLG.class.getSimpleName();
	
	/**
	 * -1 means no kind chosen yet; it is also passed as the checked item of the kind dialog, so
	 * nothing is preselected, and isFormValid rejects it.
	 */
	private int fpKindIndex = -1;  								//发票种类索引
	/**
	 * Only sized here; it is filled at creation from the same key set, so a dialog index maps to
	 * that set's iteration order.
	 */
	private String[] fpNames = new String[ZPDKservice.getFPKinds().keySet().size()]; //发票名称
	/**
	 * An index into ZPDKservice.LIMIT, saved as its decimal string and parsed back in loadData, so
	 * a saved "2" selects LIMIT[2] again.
	 */
	private int limit = -1; 					                //发票面额索引
	private String invoice_code = "";							//发票代码
	/**
	 * Starts as "0", so the EMS row is not filled until the check task answers "1".
	 */
	private String flag = "0";									//是否支持ems
	private String ls;
	private String mbfs;					//每本发数
	private String max_mcgp;				//每次购票最大数量
	private String invoice_style;           //发票专业代码
	
	private yjhxInfo  mInfo;
	private fplg mCurrentFP;
	private int mFPLGId; 				           //传过来的id，如果不等于-1，则执行修改
	
	/**
	 * 控件类
	 */
	private Button btnInvoiceName, btnLitmit;
	private EditText etSQGMS;
	private TextView tvInvoiceCode, tvLS, tvMBFS, tvMCGP, tvSupportEMS;
	private ProgressBar pbLoad;
	private LinearLayout llContainer;
	private Button btnDelete;
	private Button btnClear;
	
	// 获得是否支持快递
	private CheckGPModeTask mCheckGPModeTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_add_fplg_form);
		
		// Both modes read this list, so the caller must always supply it.
		mInfo = (yjhxInfo) getIntent().getSerializableExtra("yjhxInfo");
		mFPLGId = getIntent().getIntExtra("id", -1);  // 添加发票是-1，修改发票是当前的索引
		initView();
		GDGSApplication APP = GDGSApplication.getInstance();
		UserInfo uInfo = APP.getUserInfo();
		// Without a logged-in user the task never starts and flag stays "0".
		if(uInfo != null){
			startRefresh();
			mCheckGPModeTask = new CheckGPModeTask(this, new SuccessListener(), new Response.ErrorListener() {
				@Override
				public void onErrorResponse(String errorCode) {
					PrintHelper.makeToast(errorCode);
					endRefresh();
				}
			});
			mCheckGPModeTask.execute();
		}
		
		// Must run before loadData, because findFPIndex searches this array.
		fpNames= ZPDKservice.getFPKinds().keySet().toArray(fpNames);
		
		if(mFPLGId != -1){
			// The id must be a valid index into the list, or get throws.
			mCurrentFP = mInfo.getFplglist().get(mFPLGId);
			//根据选择的索引加载数据到界面
			loadData(mCurrentFP);
		}else{
			mCurrentFP = new fplg();
		}
	 
	}

//	根据索引加载数据
	private void loadData(fplg item) {
		btnInvoiceName.setText(item.getInvoice_name());
		fpKindIndex = findFPIndex(item.getInvoice_name());
		// The stored limit must parse to an integer inside LIMIT's bounds, or this method throws.
		limit = Integer.parseInt(item.getLimit());
		btnLitmit.setText(ZPDKservice.LIMIT[limit]);
		updateOtherViewWhenInvoiceChange(item.getInvoice_name());
		etSQGMS.setText(item.getSqgm());
	}
	
//	根据发票名称找索引
	private int findFPIndex(String name){
		// Returns the first matching position, or -1 when the name is not among the kinds.
		int i = -1;
		for (int j = 0; j < fpNames.length; j++) {
			if(fpNames[j].equals(name)){
				i = j;
				break;
			}
		}
		return i;
	}

	private void startRefresh() {
		llContainer.setVisibility(View.GONE);
		pbLoad.setVisibility(View.VISIBLE);
	}

	private void endRefresh() {
		// Dropping the reference marks the task as finished; it runs on both the success and the
		// error path.
		if(mCheckGPModeTask != null){
			mCheckGPModeTask = null;
		}
		llContainer.setVisibility(View.VISIBLE);
		pbLoad.setVisibility(View.GONE);
	}

	private void initView() {
		btnInvoiceName = (Button) findViewById(R.id.btnInvoiceName);
		tvInvoiceCode = (TextView) findViewById(R.id.tvInvoiceCode);
		btnLitmit = (Button) findViewById(R.id.btnLitmit);
		etSQGMS = (EditText) findViewById(R.id.etSQGMS);
		btnDelete= (Button) findViewById(R.id.btnDelete);
		btnClear= (Button) findViewById(R.id.btnClear);
		tvLS = (TextView) findViewById(R.id.tvLS);
		tvMBFS = (TextView) findViewById(R.id.tvMBFS);
		tvMCGP = (TextView) findViewById(R.id.tvMCGP);
		pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		tvSupportEMS = (TextView) findViewById(R.id.tvSupportEMS);
		
		btnInvoiceName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder chooseYear = new AlertDialog.Builder(YZGPAddFPLG.this);
				chooseYear.setTitle("选择发票种类");
				// Choosing a kind updates the button text, the index and every derived field at
				// once, then closes the dialog.
				chooseYear.setSingleChoiceItems(fpNames, fpKindIndex , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fpKindIndex = which;
						btnInvoiceName.setText(fpNames[fpKindIndex]);
						updateOtherViewWhenInvoiceChange(fpNames[fpKindIndex]);
						dialog.dismiss();
					}
				});
				chooseYear.show();
			}
		});
		
		//选择发票面额
		btnLitmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder chooseYear = new AlertDialog.Builder(YZGPAddFPLG.this);
				chooseYear.setTitle("选择发票面额");
				chooseYear.setSingleChoiceItems(ZPDKservice.LIMIT, limit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						limit = which;
						btnLitmit.setText(ZPDKservice.LIMIT[limit]);
						dialog.dismiss();
					}
				});
				chooseYear.show();
			}
		});
		
		//清除按钮
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the parent ViewGroup is handed over; limit and fpKindIndex are not reset
				// here, so the earlier choices still count on save.
				AndroidSystemUtil.clearEditText((ViewGroup)btnInvoiceName.getParent());
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete acts only in edit mode; in add mode there is no list entry to remove.
				if(mFPLGId != -1){
					SimpleDialog dialog = new SimpleDialog();
					dialog.setNoSingleButton().setTitle("警告")
					.setMessage("你确定要删除这条记录吗？")
					.setPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 删除该条纪录
							mInfo.getFplglist().remove(mFPLGId);
							// Reset after removal, because later entries have shifted down by one
							// index.
							mFPLGId = -1;
							returnDataToParent();
						}
					});
					dialog.show(getSupportFragmentManager(), "deletedialog");
				}
			}
		});
	}
	/**
	 * 更新其他视图
	 * @param invoice_name 发票种类名称
	 */
	private void updateOtherViewWhenInvoiceChange(
			String invoice_name) {
		// Maps the kind name to its style code, then the code to its UserFPData; an unknown name
		// makes userData null.
		invoice_style = ZPDKservice.getFPKinds().get(invoice_name);
		UserFPData userData = ZPDKservice.getFPDATA().get(invoice_style);
		
		// Zero codes or several codes store a message text instead of a code, and doSave saves
		// that text as the invoice code.
		if(userData.getFpzl().getFpdmList().size()==0 ){
			invoice_code = "没有发票代码";
		}else if(userData.getFpzl().getFpdmList().size()==1){
			invoice_code = userData.getFpzl().getFpdmList().get(0);
		}else if(userData.getFpzl().getFpdmList().size()>1){
			invoice_code = "多于一个发票代码";
		}
		
		ls = userData.getIvsRep().getLs();
		mbfs = userData.getIvsRep().getMbfs();
		max_mcgp = userData.getIvsRep().getMax_mcgp();
		
		String format = getResources().getString(R.string.format_invoice_code);
		tvInvoiceCode.setText(String.format(format, invoice_code));
		
		format = getResources().getString(R.string.format_ls);
		tvLS.setText(String.format(format, ls));
		
		format = getResources().getString(R.string.format_meibenbenshu);
		tvMBFS.setText(String.format(format, mbfs));
		
		format = getResources().getString(R.string.format_mcgp);
		tvMCGP.setText(String.format(format, max_mcgp));
		
		// The EMS line depends on both the server flag and the kind's own flag being "1".
		if("1".equals(flag)){
			format = getResources().getString(R.string.format_support_ems);
			String ems = userData.getFpzl().getFlag().equals("1") ? "支持" : "不支持";
			tvSupportEMS.setText(String.format(format, ems));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yzgp_form, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.save:
			doSave();
			break;
		}
		// Both cases fall through to super, even after finish.
		return super.onOptionsItemSelected(item);
	}
	
	private void doSave(){
		if(isFormValid()){
			//开始提交操作
			mCurrentFP.setInvoice_style(invoice_style);
			mCurrentFP.setInvoice_name(btnInvoiceName.getText().toString());
			mCurrentFP.setInvoice_code(invoice_code);
			mCurrentFP.setLimit(String.valueOf(limit));
			mCurrentFP.setSqgm(etSQGMS.getText().toString());
			mCurrentFP.setLs(ls);
			mCurrentFP.setMbfs(mbfs);
			mCurrentFP.setMczg(max_mcgp);
			
			if(mFPLGId != -1){
				// Edit mode puts the entry back at its original index; add mode appends it.
				mInfo.getFplglist().set(mFPLGId, mCurrentFP);;
			}else{
				mInfo.getFplglist().add(mCurrentFP);
			}
			returnDataToParent();
		}
	}
	
	/**
	 * 通过setResult带数据返回到父节点
	 */
	private void returnDataToParent() {
		Intent intent = new Intent();
        intent.putExtra("yjhxInfo", mInfo);
        intent.putExtra("activity_name", TAG);
        setResult(Activity.RESULT_OK, intent);
        finish();
	}

	/**
	 * Checks run in order and only the first failure is shown: empty input, no denomination, no
	 * kind, then the numbers.
	 */
	private boolean isFormValid() {
		boolean valid = false;
		if(TextUtils.isEmpty(etSQGMS.getText().toString())){
			PrintHelper.makeNotNullHint("内容不能为空");
		}else if(limit == -1){
			PrintHelper.makeToast("请选择面额");
		}else if(fpKindIndex == -1){
			PrintHelper.makeToast("请选择发票种类");;
		}else{
			try{
				int sqgms = Integer.parseInt(etSQGMS.getText().toString());
				// A null or non-numeric max_mcgp also lands in the NumberFormatException branch.
				int max_mcgp_num = Integer.parseInt(max_mcgp);
				// With max_mcgp "50", an input of 60 is rejected here, 0 or -3 fails the next
				// check, and 50 passes.
				if(sqgms > max_mcgp_num){
					PrintHelper.makeToast("申请购买数不能大于控购数");
				}else if(sqgms <= 0){
					PrintHelper.makeToast("申请购买数不能为负数和零");
				}else{
					valid = true;
				}
			}catch(NumberFormatException e){
				PrintHelper.makeToast("输入的数字格式错误");
			}
		}
		return valid;
	}
	
	private class SuccessListener implements Response.Listener<String>{
		@Override
		public void onResponse(String response) {
			// The flag is stored before any view update, so updateOtherViewWhenInvoiceChange sees
			// the new value.
			flag = response;
			if("1".equals(flag)){
				tvSupportEMS.setVisibility(View.VISIBLE);
				// Refreshes a kind that was already chosen, for example one loaded in edit mode
				// before the answer arrived, so its EMS text appears.
				if(fpKindIndex != -1){
					String invoice_name = btnInvoiceName.getText().toString();
					updateOtherViewWhenInvoiceChange(invoice_name);
				}
			}else if("0".equals(flag)){
				
			}
			// The form is shown again whatever the answer was.
			endRefresh();
		}
	}
	
}
