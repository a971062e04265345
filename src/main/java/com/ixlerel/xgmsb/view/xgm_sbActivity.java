/*
 * Hosts the tax-return filling screen. A spinner picks which of six forms (the main form or one of
 * five schedules) is shown in a fragment, and each fragment gets its form object from the shared
 * sb_Ds container. Save sends the whole container through Presenter.Save. When the parsed reply
 * has recode 0000, the return is declared through Presenter.Declare with the reply's sbuuid, and
 * the pay button appears. Pay sends an sbuuid from that same reply through Presenter.Pay. Each
 * request reports back through its own AsyncTaskCallback, which toggles the buttons, runs a
 * progress dialog and shows the outcome as a toast and in the tvQueryErr overlay.
 */
package com.ixlerel.xgmsb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.xgmsb.Presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.NSSB.NSSB00002Response;
import com.ixlerel.xgmsb.model.NSSB.NSSB00003Response;
import com.ixlerel.xgmsb.model.NSSB.NSSB00005Response;
import com.ixlerel.xgmsb.model.sb_DatasGather;
import com.ixlerel.xgmsb.view.fragment.sbForm_Fragment;
import com.ixlerel.xgmsb.view.fragment.sbForm_fl01_Fragment;
import com.ixlerel.xgmsb.view.fragment.sbForm_fl02_Fragment;
import com.ixlerel.xgmsb.view.fragment.sbForm_fl03_Fragment;
import com.ixlerel.xgmsb.view.fragment.sbForm_fl04_Fragment;
import com.ixlerel.xgmsb.view.fragment.sbForm_fl05_Fragment;

/**
 * 填写申报表主界面
 *
 */
public class xgm_sbActivity extends YiyeActionBarActivity {

	/**
	 * Reassigned on every spinner selection, because a FragmentTransaction can be committed only
	 * once.
	 */
	private FragmentTransaction ft;
	
	private Spinner sp_sbFormList;  //申报表列表
	private Button btn_Save;   //保存按钮
	private Button btn_Preview;   //预览按钮
	private Button btn_Pay;   //缴款按钮
	
	private TextView tvQueryErr;//查询结果显示
	
	/**
	 * Parsed reply of the save request, set in saveAtc.SuccessCallback. ShowQueryResult and the
	 * pay button read it, and the pay button does nothing while it is null.
	 */
	private NSSB00002Response res002;
	/**
	 * Parsed reply of the declare request, set only in DeclareAtc.SuccessCallback.
	 */
	private NSSB00003Response res003;
	
	/**
	 * Taken from xgm_Mainactivity in onCreate rather than created here. Its form objects feed the
	 * fragments, and the whole object feeds save and preview.
	 */
	private sb_DatasGather sb_Ds;  //申报表数据容器
	
	/**
	 * Handles kept so onDestroy can cancel the save and pay tasks. The declare task started in
	 * ShowQueryResult is not stored here.
	 */
	private AsyncTask at,PayAt;	

	/**
	 * One Toast reused by ShowResultTip, so a new tip replaces the text of the current one.
	 */
	private Toast toast; //提示
	/**
	 * Set to this in onCreate. The callbacks test it for null before writing to tvQueryErr.
	 */
	private Context context = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgm_sbformmainactivity);
		Common.modifyActionBar(getSupportActionBar());
		// Must come before Event(), because every listener installed there reads sb_Ds.
		sb_Ds=xgm_Mainactivity.getSb_Ds();
		context = this;
		initView();
		Event();
	}

	
	/*****************************************
	*
	* 说明：初始化界面
	* @return void
	*
	*****************************************/
	private void initView() {
		ft = getSupportFragmentManager().beginTransaction();
		sp_sbFormList=(Spinner)findViewById(R.id.sp_sbFormList);
		
		//保存,预览,缴款
		btn_Save=(Button)findViewById(R.id.btn_Save);
		btn_Preview=(Button)findViewById(R.id.btn_Preview);
		btn_Pay=(Button)findViewById(R.id.btn_Pay);
		// Stays hidden until ShowQueryResult sees recode 0000 in the save reply.
		btn_Pay.setVisibility(View.GONE);  //初始缴款按钮隐藏
				
		tvQueryErr = (TextView)findViewById(R.id.tvQueryErr);
		// Semi-transparent black backing, alpha 120 of 255, behind white text.
		tvQueryErr.setBackgroundColor(Color.argb(120, 0, 0, 0));
		tvQueryErr.setTextColor(Color.WHITE);		
	}
	
	
	/*****************************************
	*
	* 说明：事件设定
	* @return void
	*
	*****************************************/
	private void Event() {		
		//申报表列表项的选择事件
		sp_sbFormList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				
				String strItem=parent.getItemAtPosition(position).toString();             //列表项文本
				Fragment m;	
				
				//初始化相应的Fragment		
				Bundle args = new Bundle();	
				
				// Position picks the form. For example, position 2 builds sbForm_fl02_Fragment
				// with sb_Ds.getSbForm_fl02(). Any position above 5 returns before a transaction
				// begins, so the shown form stays unchanged.
				switch (position) {
					case 0:	
						m=new sbForm_Fragment();          								  //主表														
						// Each form object is stored under its own fixed key string, and the
						// receiving fragment has to read it back with that same string.
						args.putSerializable("4554196819467588870.00", sb_Ds.getSbForm_main());
						break;
					case 1:
						m=new sbForm_fl01_Fragment();  										                              //附表1
						args.putSerializable("7848944533148595925", sb_Ds.getSbForm_fl01());
						break;
					case 2:
						m=new sbForm_fl02_Fragment();  										                              //附表2
						args.putSerializable("9113279048995851242", sb_Ds.getSbForm_fl02());
						break;
					case 3:
						m=new sbForm_fl03_Fragment();  										                              //附表3
						args.putSerializable("3821315032487859130", sb_Ds.getSbForm_fl03());
						break;
					case 4:
						m=new sbForm_fl04_Fragment();  										                              //附表4
						args.putSerializable("5187110963010504734", sb_Ds.getSbForm_fl04());
						break;
					case 5:
						m=new sbForm_fl05_Fragment();  										                              //附表5
						args.putSerializable("6492857464763164936", sb_Ds.getSbForm_fl05());
						break;							
					default:
						return;
				}
				
				m.setArguments(args);
				
				//Fragment与Activity的绑定过程
				ft = getSupportFragmentManager().beginTransaction();
				// Replace swaps out whatever form fragment is in fl_sbFormFragment, so only one
				// form is shown at a time.
				ft.replace(R.id.fl_sbFormFragment, m);
				ft.commit();																				
			}	
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}			
		});//end of sp_sbFormList.setOnItemSelectedListener
		
		//保存,预览,缴款------------------
		//保存
		btn_Save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Stays disabled until saveAtc's success or error callback re-enables it, which
				// blocks a second save while one is pending. The save menu item checks the same
				// flag.
				btn_Save.setClickable(false);
				Presenter presenter;
				presenter = new Presenter();
				at = presenter.Save(sb_Ds, saveAtc);
			}
			
		});
		
		//预览
		btn_Preview.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The whole container goes to PreviewActivity, serialized under a fixed key.
				bundle.putSerializable("4514208044891192685"	, sb_Ds); //传递申报表数据
				intent.putExtras(bundle);
				intent.setClass(xgm_sbActivity.this, PreviewActivity.class);
				startActivity(intent);
			} 
		});
	
		//缴款
		btn_Pay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				// Pay needs a save reply; with none, the click is ignored and the button stays
				// clickable.
				if(res002!=null) {
					btn_Pay.setClickable(false);
					Presenter presenter;
					presenter = new Presenter();
					// Selects every sbuuid element in the whole save reply and joins their text.
					// ShowQueryResult, by contrast, takes only the first one under yyxml.
					PayAt = presenter.Pay(res002.doc.select("sbuuid").text(), PayAtc);
					
				}
			}
		});
		//--------------------------------
		
		//查询提示message显示	
		tvQueryErr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the overlay hides it until the next tip or result shows it again.
				v.setVisibility(View.GONE);
			}
		});		
	}
		
	
    /**
     * 说明：创建Menu
     *
     */  	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xgm_sbactivitymenu, menu);
		return true;
	}
	
	
    /*****************************************
     * 说明：ActionBar的Item选择事件处理
     * @param    item 
     * @return boolean 
     *****************************************/  
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ){
        // The action-bar home button closes this screen.
        case android.R.id.home:
        	finish();
        	break;
        case R.id.xgm_sbSave: //保存
        	// Menu items go through the buttons' performClick so the same clickable guards apply.
        	if(btn_Save.isClickable()) btn_Save.performClick();
        	break;
        case R.id.xgm_sbPreview: //预览
        	btn_Preview.performClick();
        	break;
        case R.id.xgm_sbPay: //缴款
        	// Acts only once the button is visible, meaning after a save with recode 0000, and
        	// while no pay reply is pending.
        	if(btn_Pay.getVisibility()==View.VISIBLE && btn_Pay.isClickable()) btn_Pay.performClick();
        	break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }
	 
    
	/**
	 * Callbacks for the save request. Each callback object keeps its own progress dialog in
	 * m_pDialog.
	 */
	xgmsbUtil.AsyncTaskCallback saveAtc = new xgmsbUtil.AsyncTaskCallback(){
		private Dialog m_pDialog;
		
		@Override
		public Object getObj() {
			return null;
		}

		@Override
		public void SuccessCallback(String Result) {
			btn_Save.setClickable(true);
			if(m_pDialog!= null && m_pDialog.isShowing()) m_pDialog.dismiss();
			// Parses the reply, then hands off to ShowQueryResult, which may chain the declare
			// request.
			res002 = new NSSB00002Response(Result);
			ShowQueryResult();
			
		}

		@Override
		public void ProgressCallback(String Progress) {}
	

		@Override
		public void ErrorCallback(String Error) {
			btn_Save.setClickable(true);
			if(m_pDialog!= null && m_pDialog.isShowing()) m_pDialog.dismiss();
			// A null or empty Error, or the literal text "null", becomes a generic failure message
			// before it is shown.
			if(TextUtils.isEmpty(Error)||"null".equals(Error)) Error="操作失败";
			ShowResultTip(Error);	
			if(context != null){
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(Error);						
			}
		}	

		@Override
		public void CancelCallback() {
			
			}	

		@Override
		public void PostExecuteCallback() {
			tvQueryErr.setVisibility(View.GONE);	
			// The dialog ignores touches outside it. Cancelling it with back only dismisses it and
			// shows a tip that saving continues in the background; the task is not cancelled.
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog(
					"请稍后...", "正在保存申报表", context);
			if(m_pDialog != null)
			{
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						ShowResultTip("后台执行保存申报表...");
					}
				});
				m_pDialog.show();
			}			
		}	
			
	};
	
	
	/**
	 * Callbacks for the declare request that ShowQueryResult starts after a successful save.
	 */
	xgmsbUtil.AsyncTaskCallback DeclareAtc = new xgmsbUtil.AsyncTaskCallback(){
		private Dialog m_pDialog;
		
		@Override
		public Object getObj() {
			return null;
		}

		@Override
		public void SuccessCallback(String Result) {
			// Re-enables the save button that ShowQueryResult disabled after the save returned
			// recode 0000.
			btn_Save.setClickable(true);
			if(m_pDialog!= null && m_pDialog.isShowing()) m_pDialog.dismiss();
			res003 = new NSSB00003Response(Result);
			
			// The recode is read from the last match and the message from the first. Code 0000
			// shows the server's remsg, 0004 means the taxpayer already declared this period, and
			// any other code shows a generic failure.
			String reCode=res003.doc.body().select("yyxml").select("recode").last().text();
			if("0000".equals(reCode))ShowResultTip("申报表上报结果: "+res003.doc.body().select("yyxml").select("remsg").first().text());
			else if("0004".equals(reCode)) ShowResultTip("申报表上报结果: \n上报失败：该纳税人在本税期已经申报");
			else ShowResultTip("申报表上报结果: 上报失败");
					
		}

		@Override
		public void ProgressCallback(String Progress) {}
	

		@Override
		public void ErrorCallback(String Error) {
			btn_Save.setClickable(true);
			if(m_pDialog!= null && m_pDialog.isShowing()) m_pDialog.dismiss();
			
			// Unlike saveAtc, an empty or "null" Error is shown as it is.
			ShowResultTip(Error);	
			if(context != null){
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(Error);						
			}
		}	

		@Override
		public void CancelCallback() {
			
			}	

		@Override
		public void PostExecuteCallback() {
			tvQueryErr.setVisibility(View.GONE);	
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog(
					"请稍后...", "正在上报申报表", context);
			if(m_pDialog != null)
			{
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						ShowResultTip("后台执行上报申报表...");
					}
				});
				m_pDialog.show();
			}			
		}	
				
	};
	
	
	/**
	 * Callbacks for the pay request started by the pay button.
	 */
	xgmsbUtil.AsyncTaskCallback PayAtc = new xgmsbUtil.AsyncTaskCallback(){
		private Dialog m_pDialog;
		
		@Override
		public Object getObj() {
			return null;
		}

		@Override
		public void SuccessCallback(String Result) {
			btn_Pay.setClickable(true);
			if(m_pDialog!= null && m_pDialog.isShowing()) m_pDialog.dismiss();
			
			// The default failure text is what remains when Result is empty.
			String strResult="缴款失败";
			
			if(TextUtils.isEmpty(Result)){
				strResult="缴款失败";
			}else{				
				//解析返回结果
				NSSB00005Response res005 = new NSSB00005Response(Result);
		    	String strReMsg=res005.doc.body().select("remsg").last().text();
		    	// Code 0000 shows the first remsg under yyxml, 0008 means no matching levy record,
		    	// and any other code shows a generic pay failure.
		    	String reCode=res005.doc.body().select("yyxml").select("recode").last().text();
		    	if("0000".equals(reCode))strResult="缴款结果: "+res005.doc.body().select("yyxml").select("remsg").first().text();
		    	else if("0008".equals(reCode)) strResult="缴款结果: \n缴款失败：无此应征信息";
		    	else strResult="缴款结果: 缴款失败";
			}
			
			ShowResultTip(strResult);	
			if(context != null){
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(strResult);						
			}					
		}	

		@Override
		public void ProgressCallback(String Progress) {
		}
			
		@Override
		public void PostExecuteCallback() {
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog(
					"请稍后", "正在缴费...", context);
			if(m_pDialog != null)
			{
				m_pDialog.setCanceledOnTouchOutside(false);
				// Cancelling with back only dismisses the dialog and writes a background-payment
				// notice to the overlay; the pay task keeps running.
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						tvQueryErr.setVisibility(View.VISIBLE);	
						tvQueryErr.setText("后台执行缴费操作");
						dialog.dismiss();
					}
				});
				m_pDialog.show();
			}						
		}
			
		@Override
		public void ErrorCallback(String Error) {
			btn_Pay.setClickable(true);
			if(m_pDialog!= null && m_pDialog.isShowing()) m_pDialog.dismiss();	
			
			ShowResultTip(Error);	
			
			if(context != null){
				tvQueryErr.setVisibility(View.VISIBLE);
				tvQueryErr.setText(Error);						
			}
		}	

		@Override
		public void CancelCallback() {
		}	

		
			
	};
	
	
	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts the worker thread if a task is still running.
		if(at!=null) at.cancel(true);
		if(PayAt!=null) PayAt.cancel(true);
		super.onDestroy();
	}
	
	
	/*****************************************
	 * 说明：保存结果处理
	 * @return void
	 *****************************************/
	protected void ShowQueryResult() {
		// Nothing to show until a save reply has been parsed.
		if(res002==null) return;
	
		// The first remsg under yyxml is shown whatever recode the reply carries.
		ShowResultTip("申报表保存结果: "+res002.doc.body().select("yyxml").select("remsg").first().text());
		
		//申报表已经成功保存时
		if("0000".equals(res002.doc.body().select("yyxml").select("recode").first().text())){
			// Reached only when the first recode is 0000. Save is locked, pay becomes visible, and
			// the return is declared with the first sbuuid under yyxml.
			btn_Save.setClickable(false);
			
			btn_Pay.setVisibility(View.VISIBLE);
			//申报表上报(Declare)			
			Presenter presenter;
			presenter = new Presenter();
			presenter.Declare(res002.doc.body().select("yyxml").select("sbuuid").first().text(), DeclareAtc);
			
		}//if之尾		
		
	}
		
	
	/*****************************************
	 * 说明：提示
	 * @param    ResultTip 提示
	 * @return void
	 *****************************************/
	private void ShowResultTip(String ResultTip) {
		// Created once with the application context; later calls only replace its text before
		// showing it again.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), ResultTip,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		} else {
			toast.setText(ResultTip);
		}
		toast.show();
		
		// Every tip is also mirrored into the overlay, which stays visible until tapped or hidden
		// by a save or declare callback.
		if(context != null){
			tvQueryErr.setVisibility(View.VISIBLE);
			tvQueryErr.setText(ResultTip);						
		}
		
	}//ShowResultTip	

}
