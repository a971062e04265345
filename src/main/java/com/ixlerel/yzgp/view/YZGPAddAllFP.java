/*
 * Edits one entry of the YJGX00014Response list passed in as "data14", picked by the intent index
 * "id" (-1 starts a new entry), and hosts three list fragments that share that model and index.
 * The form is filled from the entry's yjhx or from defaults in ACache, while CheckGPModeTask
 * fetches the express-delivery permission flag. Save and upload both rebuild a yjhx from the form,
 * write the whole model back to ACache under "data14" and return the index as the result. Upload
 * runs doCheck, then the address chooser on the EMS path, then doUpLoad with YZGP03RequestTask;
 * state "666" keeps an entry editable and "000" is set once upload succeeds.
 */
package com.ixlerel.yzgp.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.AndroidSystemUtil;
import com.gartevex.obvalix.util.IntentHelper;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.CheckGPModeTask;
import com.gartevex.obvalix.webservice.Response;
import com.gartevex.obvalix.webservice.YZGP03RequestTask;
import com.gartevex.obvalix.webservice.ZPDKservice;
import com.obvalix.widget.ExpressDetailDialog;
import com.obvalix.widget.SimpleDialog;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.yzgp.model.YJGX00003Request;
import com.ixlerel.yzgp.model.YJGX00003Response;
import com.ixlerel.yzgp.model.YJGX00012Response;
import com.ixlerel.yzgp.model.YJGX00014Response;
import com.ixlerel.yzgp.model.edinfo;
import com.ixlerel.yzgp.model.fplg;
import com.ixlerel.yzgp.model.yjhx;
import com.ixlerel.yzgp.model.yjhxInfo;
import com.ixlerel.yzgp.view.fragment.FPListFragment;
import com.ixlerel.yzgp.view.fragment.YZGPFPJXList;
import com.ixlerel.yzgp.view.fragment.YZGPFPLGList;
import com.ixlerel.yzgp.view.fragment.YZGPFPYJList;

import java.util.List;

/**
 * 用来添加所有发票，需要实现 添加领购----添加验旧---上传
 */
public class YZGPAddAllFP extends YiyeActionBarActivity {
	private ACache mACache;
	/**
	 * Index into mData14's yjhxInfo list, or -1 while no entry exists; doSave, doUpLoad and
	 * onActivityResult append a new entry and set this to the last index.
	 */
	private int mInfoId = -1;
	/**
	 * Shared model mutated in place by this screen; changes are persisted only when updateCache or
	 * a direct mACache.put runs.
	 */
	private YJGX00014Response mData14; 
	private EditText etWriteName,etCHName,etGPName,etGPSZH,etNSRMemo;
	private Button btnDelete,btnClear;
	// 用来形成最后的yjhx
	private yjhx CurrentYjhx;
	private ProgressDialog progressDialog;
	private MenuItem uploadItem,saveItem;
	private LinearLayout llContainerForm,llGPChooseContainer;
	private RelativeLayout rlBtnContainer;
	private RadioButton rbtnEMS,rbtnSMGP;
	private RadioGroup rgGPChoose;
	private ProgressBar pbLoad;
	/**
	 * Holds the CheckGPModeTask response. "0" blocks choosing EMS and "1" runs the fpgpStatus
	 * check; any other value, including the initial "-1", leaves an EMS choice unchecked.
	 */
	private String fpFlag = "-1";// 快递配送权限flag
	private String[] noSupportEmsFP;
	/**
	 * Result of updateFpgpStatus: -1 with no lg items, 0 none, 1 some, 2 all support EMS. It is
	 * only recomputed for an existing entry, so a new entry keeps 0 and EMS is refused.
	 */
	private int fpgpStatus = 0;
	private CheckGPModeTask mCheckGPModeTask;
	private Context context = this;
	/**
	 * Non-null while an upload request is running; the upload menu item is ignored until a
	 * response or error clears it.
	 */
	private YZGP03RequestTask mTask;
	private String inter_id = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.modifyActionBar(getSupportActionBar());
		setContentView(R.layout.aty_yzgp_add_all_fp);
		mACache = ACache.get(getApplicationContext());
		mInfoId = getIntent().getIntExtra("id", -1);
		// Both values must be read before initView, because loadFragment puts them into the
		// fragments' arguments.
		mData14 = (YJGX00014Response) getIntent().getSerializableExtra("data14");
		initView();	
		if(mInfoId != -1){
			CurrentYjhx = mData14.getYjhxInfoList().get(mInfoId).getYjhx();
			loadData(CurrentYjhx);
		}else{
			 CurrentYjhx = new yjhx();
			 // A new entry is prefilled with the names and account that saveWriter stored last
			 // time.
			 ACache mCache = ACache.get(context);
			 etWriteName.setText(mCache.getAsString("fply_txr"));
		     etCHName.setText(mCache.getAsString("fply_ch"));
			 etGPName.setText(mCache.getAsString("fply_gpr"));
			 etGPSZH.setText(mCache.getAsString("fply_gpszh"));
		}
		// 查看该领购是否拥有权限
		if(mInfoId == -1 || "666".equals(mData14.getYjhxInfoList().get(mInfoId).getYjhx().getState())){
			startRefresh();
			mCheckGPModeTask = new CheckGPModeTask(this, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					fpFlag = response;
					endRefresh();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(String errorCode) {
					PrintHelper.makeToast(errorCode);
					endRefresh();
				}
			});
			mCheckGPModeTask.execute();
		}
	}

	private void loadData(yjhx yjhxData) {
		ACache mCache = ACache.get(context);
	     // Each field takes the entry's value when non-empty and otherwise the cached default; the
	     // memo has no cached fallback.
	     if(!TextUtils.isEmpty(yjhxData.getWrite_name())){	
			 etWriteName.setText(yjhxData.getWrite_name());
		     }else{
		         etWriteName.setText(mCache.getAsString("fply_txr"));
		     }
	     if(!TextUtils.isEmpty(yjhxData.getCh_name())){
	    	 etCHName.setText(yjhxData.getCh_name());
	     }else{
	         etCHName.setText(mCache.getAsString("fply_ch"));
	     }
		 if(!TextUtils.isEmpty(yjhxData.getGp_name())){	 
			 etGPName.setText(yjhxData.getGp_name());
		 }else{
		     etGPName.setText(mCache.getAsString("fply_gpr"));
		 }
         if(!TextUtils.isEmpty(yjhxData.getNsr_memo())){
			 etNSRMemo.setText(yjhxData.getNsr_memo());
		 }
		 if(!TextUtils.isEmpty(yjhxData.getGpsjzh())){
			 etGPSZH.setText(yjhxData.getGpsjzh());
		 }else{
			 etGPSZH.setText(mCache.getAsString("fply_gpszh")); 
		 }
		 // Two passes: "1" selects EMS and anything else selects SMGP, then any non-empty value
		 // other than "0" (such as an address inter_id like "37") switches back to EMS.
		 if("1".equals(yjhxData.getEd_info_id())){
			 rbtnEMS.setChecked(true);
		 }else{
		   	rbtnSMGP.setChecked(true);
		   }
		 if(!TextUtils.isEmpty(yjhxData.getEd_info_id()) && !"0".equals(yjhxData.getEd_info_id())){
			 rbtnEMS.setChecked(true);
		 }
	}

	/**
	 * 开始刷新界面
	 */
	private void startRefresh() {
		llContainerForm.setVisibility(View.GONE);
		pbLoad.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新结束
	 */
	private void endRefresh() {
		if(mCheckGPModeTask != null){
			// Dropping the reference marks the permission check as finished.
			mCheckGPModeTask = null;
		}
		llContainerForm.setVisibility(View.VISIBLE);
		pbLoad.setVisibility(View.GONE);
	}

	private void initView() {
		// Fragments are attached first, through a transaction that reads mData14 and mInfoId.
		loadFragment();
		llContainerForm = (LinearLayout) findViewById(R.id.llContainerForm);
		rlBtnContainer = (RelativeLayout) findViewById(R.id.rlBtnContainer);
		etWriteName = (EditText) findViewById(R.id.etWriteName);
		etCHName = (EditText) findViewById(R.id.etCHName);
		etGPName = (EditText) findViewById(R.id.etGPName);
		etGPSZH = (EditText) findViewById(R.id.etGPSZH);
		etNSRMemo = (EditText) findViewById(R.id.etNSRMemo);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnClear = (Button) findViewById(R.id.btnClear);
		rgGPChoose = (RadioGroup) findViewById(R.id.rgGPChoose);
		rbtnEMS = (RadioButton) findViewById(R.id.rbtnEMS);
		rbtnSMGP = (RadioButton) findViewById(R.id.rbtnSMGP);
		llGPChooseContainer = (LinearLayout) findViewById(R.id.llGPChooseContainer);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    AndroidSystemUtil.clearEditText(llContainerForm);
			}
		});
		pbLoad = (ProgressBar) findViewById(R.id.pbLoad);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上报......");
	    progressDialog.setIndeterminate(true);
        btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SimpleDialog dialog = new SimpleDialog();
				dialog.setNoSingleButton().setTitle("警告")
				.setMessage("你确定删除这整个表单吗？验旧、领购、缴销表单都会被删除！")
				.setPositiveListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					   doDelete();	
					}
				});
				dialog.show(getSupportFragmentManager(), "dialogdelete");
			}
		});
		rgGPChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only a switch to EMS is checked; forcing SMGP fires this listener again with
				// SMGP's id, so it does not loop.
				if(checkedId == rbtnEMS.getId()){
					if("0".equals(fpFlag)){
						PrintHelper.alert(YZGPAddAllFP.this, "您没有使用快递配送的权限");
						rbtnSMGP.setChecked(true);
					}else if("1".equals(fpFlag)){
						showAlertWhenCheckedEMS();
					}
				}
			}
		});
	}

	private void showAlertWhenCheckedEMS() {
		// Only fpgpStatus 2 lets EMS stay checked. -1 and 0 both keep the default "none support
		// EMS" message, and 1 explains that only some invoices do.
		boolean canCheck = false;
		String msg = "所有领购发票都不支持EMS";
		if(fpgpStatus == 0){
			msg = "所有领购发票都不支持EMS";
		}else if(fpgpStatus == 1){
			msg = "有部分发票不支持EMS，只能使用上门购票";
		}else if (fpgpStatus == 2) {
			canCheck = true;
		}
		if(!canCheck){
			rbtnSMGP.setChecked(true);
			PrintHelper.alert(YZGPAddAllFP.this, msg);
		}
	}

	private void doDelete() {
		// Deleting applies only to an existing entry. Removal shifts later entries down by one,
		// and the caller receives id -1.
		if(mInfoId != -1){
			mData14.getYjhxInfoList().remove(mInfoId);
			mInfoId = -1;
			updateCache();
			PrintHelper.makeToast("删除成功！");
			Intent intent = new Intent();
			intent.putExtra("id", mInfoId);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so locking and the EMS status are reapplied after
		// child screens change the lists.
		changeToNoUploadView();
		if(mInfoId != -1){
			int lgSize = mData14.getYjhxInfoList().get(mInfoId).getFplglist().size();
			if(lgSize == 0){
				 // The delivery choice is shown only when there are lg items and Common.yzgp is
				 // true.
				 llGPChooseContainer.setVisibility(View.GONE);
			}else{
				 llGPChooseContainer.setVisibility(View.VISIBLE);
			}
		    if(!Common.yzgp){
		    	llGPChooseContainer.setVisibility(View.GONE);
		    }
		fpgpStatus = updateFpgpStatus();
		// Unless every lg item supports EMS, the choice is forced back to SMGP.
		if(fpgpStatus != 2){
			rbtnSMGP.setChecked(true);
		}
		}
	}
	
	/**
	 * 当状态不为666时需要改为不可上报
	 */
	private void changeToNoUploadView() {
			// Also called from onCreateOptionsMenu, because the menu items can still be null when
			// onResume first runs.
			if(mInfoId != -1){
				String state = mData14.getYjhxInfoList().get(mInfoId).getYjhx().getState();
				if(!"666".equals(state)){
					if(uploadItem != null){
						uploadItem.setVisible(false);
				    }
					if(saveItem != null){
						saveItem.setVisible(false);
					}
					rlBtnContainer.setVisibility(View.GONE);
					AndroidSystemUtil.disableEditText(llContainerForm);
					rbtnSMGP.setEnabled(false);
					rbtnEMS.setEnabled(false);
				}
			}
	}
	
	private int updateFpgpStatus() {
		// 将list累加遍历，如果没有可支持EMS的就返回0，如果全部可以支持就返回2，部分可以支持就返回1
		List<fplg> lgList = mData14.getYjhxInfoList().get(mInfoId).getFplglist();
		int supportEMSCounter = 0;
		if(lgList.size() != 0){
			for(fplg item:lgList){
				// Each item's invoice_style is looked up in ZPDKservice's invoice data, and a flag
				// of "1" counts as EMS support. Example: 3 items with 2 flagged gives counter 2,
				// which is neither 0 nor 3, so the result is 1.
				if("1".equals(ZPDKservice.getFPDATA().get(item.getInvoice_style()).getFpzl().getFlag())){
					supportEMSCounter++;
				}
			}
		}else{
			return -1;
		}
		if(supportEMSCounter == 0){
			return 0;
		}else if(supportEMSCounter == lgList.size()){
			return 2;
		}else{
			return 1;
		}
	}

	private void loadFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// One Bundle is shared by all three fragments, so each gets the same model and index.
		Bundle args = new Bundle();
		args.putSerializable("data14", mData14);
		args.putInt("id", mInfoId);
		
		FPListFragment lgFragment = new YZGPFPLGList();
		lgFragment.setArguments(args);
		ft.replace(R.id.flFplg, lgFragment);
		
		FPListFragment yjFragment = new YZGPFPYJList();
		yjFragment.setArguments(args);
		ft.replace(R.id.flFpyj, yjFragment);
		
		FPListFragment jxFragment = new YZGPFPJXList();
		jxFragment.setArguments(args);
		ft.replace(R.id.flFpjx, jxFragment);
		
		ft.commit();
	}
	/**
	 * Used after onActivityResult, so it passes data through setters. commitAllowingStateLoss
	 * avoids the IllegalStateException a plain commit throws once state has been saved.
	 */
	private void reloadFragment(String atyName) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		FPListFragment lgFragment = new YZGPFPLGList();
		lgFragment.setData14(mData14);
		lgFragment.setInfoId(mInfoId);
		ft.replace(R.id.flFplg, lgFragment);
		FPListFragment yjFragment = new YZGPFPYJList();
		yjFragment.setData14(mData14);
		yjFragment.setInfoId(mInfoId);
		ft.replace(R.id.flFpyj, yjFragment);
		FPListFragment jxFragment = new YZGPFPJXList();
		jxFragment.setData14(mData14);
		jxFragment.setInfoId(mInfoId);
		ft.replace(R.id.flFpjx, jxFragment);
		ft.commitAllowingStateLoss();
	}
	@Override
	 protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned entry is marked "666", then replaces the current entry or is appended and
		// becomes the current one. It is persisted and the fragments are rebuilt.
		if (resultCode == RESULT_OK && requestCode == 1) {
			yjhxInfo newInfo = (yjhxInfo) data.getSerializableExtra("yjhxInfo");
			String atyName = data.getStringExtra("activity_name");
			if (newInfo != null) newInfo.getYjhx().setState("666");
			if (newInfo != null && mData14 != null) {
				if( mInfoId != -1){
					mData14.getYjhxInfoList().set(mInfoId, newInfo);
				}else{
					mData14.getYjhxInfoList().add(newInfo);
					mInfoId = mData14.getYjhxInfoList().size()-1;
				}
				mACache.put("data14", mData14);
				if(!TextUtils.isEmpty(atyName)){
					
				}
				reloadFragment(atyName);
			} else {
				PrintHelper.makeToast("接收不到数据，数据为空");
			}
			// When all three lists come back empty, the screen finishes without setting a result
			// here.
			if (newInfo != null && (newInfo.getFpjxlist().size() == 0
					&& newInfo.getFplglist().size() == 0) 
					&& (newInfo.getFpyjlist().size() == 0)) {
				finish();
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yzgp_add_all_fp, menu);
		uploadItem = menu.findItem(R.id.upLoad);
		saveItem = menu.findItem(R.id.save);
		changeToNoUploadView();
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
		case R.id.upLoad:
			try {
				// A second upload tap while a request is running does nothing. Exceptions from the
				// check are shown as a toast.
				if(mTask == null){
					doCheck();
				}
			} catch (Exception e) {
				PrintHelper.makeToast(e.toString());
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void doSave() {
		yjhx newYjhx;
		yjhxInfo info;
		// Saving a new entry appends an empty yjhxInfo first so mInfoId can address it.
		if(mInfoId != -1){
			info = mData14.getYjhxInfoList().get(mInfoId);
		}else{
			info = new yjhxInfo();
			mData14.getYjhxInfoList().add(info);
			mInfoId = mData14.getYjhxInfoList().size()-1;
		}
		newYjhx = createYjhxFromView();
		// The yjhx is replaced wholesale by the form values and reset to "666", which keeps it
		// editable and uploadable.
		mData14.getYjhxInfoList().get(mInfoId).setYjhx(newYjhx);
		mData14.getYjhxInfoList().get(mInfoId).getYjhx().setState("666");
		updateCache();
		PrintHelper.makeToast("保存成功！");
		Intent intent = new Intent();
		intent.putExtra("id", mInfoId);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void doCheck() {
		// The cached defaults are stored even when validation then fails.
		saveWriter();
		if(isFormVaild()){
			// A new entry asks for confirmation and uploads with whatever ed_info_id CurrentYjhx
			// holds; an EMS choice goes through the address dialog, which uploads from its own
			// confirm button.
			if(mInfoId == -1){
				SimpleDialog dialog = new SimpleDialog();
				dialog.setNoSingleButton().setTitle("警告").setMessage("表单数据为空，你确定要上报吗？")
					.setPositiveListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							doUpLoad();
						}
					});
			   dialog.show(getSupportFragmentManager(), "dialog");
			}else if(rbtnEMS.isChecked()){
				showChooseExpressBox();
			}else{
				CurrentYjhx.setEd_info_id("0");
				doUpLoad();
			}
		}	
	}

	private void saveWriter() {
	    ACache mCache = ACache.get(context);
	    // These keys are the same ones onCreate and loadData read back as defaults.
	    mCache.put("fply_txr", etWriteName.getText().toString());
	    mCache.put("fply_ch", etCHName.getText().toString());
	    mCache.put("fply_gpr", etGPName.getText().toString());
	    mCache.put("fply_gpszh", etGPSZH.getText().toString());
	}

	private yjhx createYjhxFromView() {
		saveWriter();
		yjhx newYjhx = new yjhx();
		newYjhx.setWrite_name(etWriteName.getText().toString());
		newYjhx.setCh_name(etCHName.getText().toString());
		newYjhx.setGp_name(etGPName.getText().toString());
		newYjhx.setGpsjzh(etGPSZH.getText().toString());
		newYjhx.setNsr_memo(etNSRMemo.getText().toString());
		// Only "1" or "0" is set here; doUpLoad overwrites it with CurrentYjhx's value.
		if(rbtnEMS.isChecked()){
			newYjhx.setEd_info_id("1");
		}else{
			newYjhx.setEd_info_id("0");
		}
		newYjhx.setDatasrc("2");
		return newYjhx;
	}

	private void doUpLoad() {
		progressDialog.show();
		yjhxInfo info;
		if (mInfoId != -1) {
			info = mData14.getYjhxInfoList().get(mInfoId);
			String state = info.getYjhx().getState();
			// An entry whose state is not "666" is refused, and the dialog is closed before
			// returning.
			if (!"666".equals(state)) {
				PrintHelper.makeToast("表单已经上报，不可以再次上报");
				progressDialog.dismiss();// 结束
				return;
			}

		} else {
			info = new yjhxInfo();
			mData14.getYjhxInfoList().add(info);
			mInfoId = mData14.getYjhxInfoList().size() - 1;
		}
		YJGX00003Request request = new YJGX00003Request();
		yjhx newYjhx = createYjhxFromView();
		// The ed_info_id comes from CurrentYjhx: an address inter_id from the chooser or "0" for
		// SMGP.
		newYjhx.setEd_info_id(CurrentYjhx.getEd_info_id());
		request.setYiyeyjhx(newYjhx);
		request.setYiyefpyjList(info.getFpyjlist());
		request.setYiyefplgList(info.getFplglist());
		request.setYiyefpjxList(info.getFpjxlist());

		// The new yjhx is stored into the entry before the request, so the error path can set its
		// state.
		info.setYjhx(request.getYiyeyjhx());
		mData14.getYjhxInfoList().set(mInfoId, info);
		mTask = new YZGP03RequestTask(YZGPAddAllFP.this, request, new Response.Listener<YJGX00003Response>() {
			@Override
			public void onResponse(YJGX00003Response response) {
				// Success marks the entry "000", which changeToNoUploadView treats as locked,
				// persists the model and returns the index.
				mData14.getYjhxInfoList().get(mInfoId).getYjhx().setState("000");
				updateCache();
				PrintHelper.makeToast("上传成功！");
				mTask = null;
				if (progressDialog != null) {
					 progressDialog.dismiss();
				}
				Intent intent = new Intent();
				intent.putExtra("id", mInfoId);
				setResult(RESULT_OK, intent);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(String errorCode) {
				// The same fixed message is shown for every errorCode.
				YiYeSearchInvoiceCommon.showYiYeAlert("提示！",
						"您还有未处理的购票订单，不能上报！", 
						"确定", context);
				mTask = null;
				if (progressDialog != null) {
					 progressDialog.dismiss();
				}
				// The entry goes back to "666" in memory only; the cache is written just on the
				// success path.
				mData14.getYjhxInfoList().get(mInfoId).getYjhx().setState("666");
			}
		});
		mTask.execute();
	}

	private boolean showChooseExpressBox() {
		// Addresses come from the cached "data12"; with none cached, the user is sent to the
		// address list instead.
		Object cached = mACache.getAsObject("data12");
		if (cached != null) {
			final YJGX00012Response data12 = (YJGX00012Response) cached;
			final List<edinfo> edlist = data12.getEdinfoList();
			String[] edarr = new String[edlist.size()];
			int index = -1;
			int defaultId = -1;
			for (edinfo info : edlist) {
				index++;
				// Each address with isuse "1" gets a "*" prefix on the edinfo object itself and
				// becomes the preselected row; if several do, the last one wins.
				if (info.getIsuse().equals("1")) {
					info.setAddress("*" + info.getAddress());
					defaultId = index;
				}
				edarr[index] = info.getAddress();
			}
			AlertDialog.Builder chooseExpress = new AlertDialog.Builder(this);
			chooseExpress.setTitle("选择快递地址");
			chooseExpress.setSingleChoiceItems(edarr, defaultId, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					final edinfo selected = data12.getEdinfoList().get(which);
					// Picking a row stores its inter_id for doUpLoad and opens a detail dialog
					// that uploads on confirm.
					CurrentYjhx.setEd_info_id(selected.getInter_id());
					ExpressDetailDialog detailDialog = new ExpressDetailDialog();
					detailDialog.setLGList(mData14.getYjhxInfoList().get(mInfoId).getFplglist());
					detailDialog.setEdinfo(selected);
					detailDialog.setPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							doUpLoad();
						}
					});
					detailDialog.show(getSupportFragmentManager(), "expressdialog");
					dialog.dismiss();
				}
			});
			chooseExpress.setPositiveButton("修改快递地址", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					IntentHelper.go(YZGPAddAllFP.this, YZGP_EMS_ADDRESS_LIST_Activity.class);
					dialog.dismiss();
				}
			}).show();
		} else {
			PrintHelper.makeToast("请先设置快递配送送货地址");
			IntentHelper.go(this, YZGP_EMS_ADDRESS_LIST_Activity.class);
			return false;
		}
		return false;
	}
	
	private boolean isFormVaild() {
		boolean flag = false;
		// The memo field's id is passed along to the check; a failed check shows the not-empty
		// hint and returns false.
		if(!AndroidSystemUtil.isEditTextValid(llContainerForm,R.id.etNSRMemo)){
			PrintHelper.makeNotNullHint("内容不能为空");
		}else{
			flag = true;
		}
		return flag;
	}
	
	private void updateCache() {
		 // Writes the whole model under "data14", the same key onActivityResult uses.
		 mACache.put("data14", mData14);
	}
}
