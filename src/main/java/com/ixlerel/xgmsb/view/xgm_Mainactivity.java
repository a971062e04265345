/*
 * Collects the header fields of a small-scale tax filing (taxpayer identity, reporting period and
 * contact names) and keeps them in a static sb_DatasGather that the following filing screens also
 * use. onCreate sends the user to log in if needed, reuses or resets the shared data depending on
 * whether the logged-in registration number has changed, fills the views and starts an identity
 * check through Presenter.Login when the global xgmsbUtil.isLogin flag is false or the user
 * changed. Text watchers and the spinner write every edit straight back into the shared data. The
 * init button asks Presenter for prior-period data, and the reply fills two form columns and four
 * contact fields before the views are refreshed. Each async task reports to its own callback
 * object, which owns a progress dialog and a prompt dialog.
 */
package com.ixlerel.xgmsb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.IntentHelper;
import com.obvalix.widget.YiyeDialogFactory;
import com.ixlerel.xgmsb.Presenter.Presenter;
import com.ixlerel.xgmsb.common.xgmsbUtil;
import com.ixlerel.xgmsb.model.NSSB.NSSB00001Response;
import com.ixlerel.xgmsb.model.sbForm_main;
import com.ixlerel.xgmsb.model.sb_DatasGather;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 小规模申报，主要是获取一些常用的输入框数据
 * 
 */
public class xgm_Mainactivity  extends YiyeActionBarActivity {

	/**
	 * Static, so the collected filing data outlives this activity and any later instance picks it
	 * up. It is created once in initActivity and replaced only when a different taxpayer logs in,
	 * and getSb_Ds hands the same instance to other screens.
	 */
	private static sb_DatasGather sb_Ds;
	/**
	 * Set in initActivity; the callbacks build their dialogs on it and check it for null before
	 * doing so.
	 */
	private Context context;
	/**
	 * Task handles are kept so that onDestroy and the cancel-confirmation prompts can cancel the
	 * task that is running.
	 */
	private AsyncTask loginAsyncTask = null;
	private AsyncTask initDatasAsyncTask = null;

	private Button btn_next;
	private Button btn_initDatas;
	/**
	 * Spinner position p stands for tax term p+1, so position 0 is term 1.
	 */
	private Spinner sp_sq;
	private EditText edt_sb_time;    //申报日期
	private EditText edt_nsrsbh;
	private EditText edt_nsrmc;
	private EditText edt_bsry;
	private EditText edt_cwfzr;
	private EditText edt_fddbr;
	private EditText edt_bsrlxdh;
	private EditText edt_dlrmc;
	private EditText edt_jbr;
	private EditText edt_jbrlxdh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xgm_mainactivity);
		Common.modifyActionBar(getSupportActionBar());
		// Without a full login the screen hands off to the login page and returns before any view
		// or listener is set up.
		if(!Common.isAllLoginStatusOk()){ 
			IntentHelper.login(this, 7); 
			finish();
			return;
		}
		// initActivity creates sb_Ds when it is null, so the check below only matters if that
		// creation fails; the views are filled once here from whatever data was kept.
		initActivity();
		if(sb_Ds==null) return;

		//查看用户是否发生变更，用于判断是否需要重新验证
		boolean userChange=false;
		UserInfo userInfoLogin=new UserInfo();
		userInfoLogin=GDGSApplication.getInstance().getUserInfo();
		// A user change is an empty stored registration number or one that differs from the
		// logged-in user. In either case the old form values and contact names are thrown away.
		if(TextUtils.isEmpty(sb_Ds.getUserInfo().getDjxh())||
				!userInfoLogin.getDjxh().equals(sb_Ds.getUserInfo().getDjxh())){
			userChange=true;
			// The listeners read the static field at each event, so from now on they write into
			// this new instance.
			sb_Ds = new sb_DatasGather();
		}
		// Identity fields are copied from the login info every time, even when the user has not
		// changed.
		sb_Ds.getUserInfo().setDjxh(userInfoLogin.getDjxh());
		sb_Ds.getUserInfo().setNsrsbh(userInfoLogin.getSwdjh());
		sb_Ds.getUserInfo().setNsrmc(userInfoLogin.getNsrmc());

		// Fills the views a second time so they show the possibly replaced instance; a new
		// instance has term 0, so the spinner falls back to the current month.
		setViewDatas();

		// The check runs when the global flag is false or the user changed; atcLogin sets the flag
		// from the result.
		if(!xgmsbUtil.isLogin||userChange){  loginAsyncTask = Login(); }

	}

	//申报身份验证
	private AsyncTask Login() {
		// Reads the current user from the application, passes company id, registration number and
		// card number to Presenter with atcLogin as callback, and returns the task so the caller
		// can store it for cancelling.
		UserInfo userInfoLogin=new UserInfo();
		userInfoLogin=GDGSApplication.getInstance().getUserInfo();
		AsyncTask mloginAsyncTask = new Presenter().Login(userInfoLogin.getCompany_id(), userInfoLogin.getSwdjh(), userInfoLogin.getMain_card_no() , "1.0" ,"7", atcLogin);
		return mloginAsyncTask;
	}


	/**
	 * Order matters: sb_Ds must exist before initView, because initView calls setViewDatas, and
	 * Event must run after initView, because it attaches listeners to the views found there.
	 */
	private void initActivity() {
		//sb_Ds已存在时不进行重置
		context = xgm_Mainactivity.this;
		if(sb_Ds == null){
			sb_Ds = new sb_DatasGather(); }
		initView();
		Event();
	}
	
	@Override  
    	public void onDestroy() {  
		// Cancels both tasks and dismisses any progress dialog the callbacks still hold, so no
		// dialog stays attached to a window that is going away.
		if(loginAsyncTask !=null){
			loginAsyncTask.cancel(true);
		}
		if(initDatasAsyncTask !=null){
			initDatasAsyncTask.cancel(true);
		}
		dismissIfShowing(atcLogin.getObj());
		dismissIfShowing(atcInitDatas.getObj());
		super.onDestroy();
	} 

	private void dismissIfShowing(Object obj) {
		// instanceof is false for null, so a callback that never built its dialog is skipped.
		if (obj instanceof Dialog && ((Dialog) obj).isShowing()) {
			((Dialog) obj).dismiss();
		}
	}


	private void initView(){
		btn_next=(Button) this.findViewById(R.id.btn_next);
		btn_initDatas=(Button) this.findViewById(R.id.btn_initDatas);
		sp_sq=(Spinner) this.findViewById(R.id.sp_sq);
		edt_sb_time=(EditText) this.findViewById(R.id.edt_sb_time);
		edt_nsrsbh=(EditText) this.findViewById(R.id.edt_nsrsbh);
		edt_nsrmc=(EditText) this.findViewById(R.id.edt_nsrmc);
		edt_bsry=(EditText) this.findViewById(R.id.edt_bsry);
		edt_cwfzr=(EditText) this.findViewById(R.id.edt_cwfzr);
		edt_fddbr=(EditText) this.findViewById(R.id.edt_fddbr);
		edt_bsrlxdh=(EditText) this.findViewById(R.id.edt_bsrlxdh);
		edt_dlrmc=(EditText) this.findViewById(R.id.edt_dlrmc);
		edt_jbr=(EditText) this.findViewById(R.id.edt_jbr);
		edt_jbrlxdh=(EditText) this.findViewById(R.id.edt_jbrlxdh);

		// Runs before Event attaches the text watchers, so this first fill does not echo back into
		// sb_Ds. Later calls do fire the watchers, which store the same text again.
		setViewDatas();
	}

	/**
	 * Next opens xgm_sbActivity, which can reach the same data through getSb_Ds; the init button
	 * starts the prior-period request with sb_Ds and atcInitDatas.
	 */
	private void Event(){
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(xgm_Mainactivity.this, xgm_sbActivity.class);
				xgm_Mainactivity.this.startActivity(intent);
			}
		});
		btn_initDatas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click replaces the stored handle, so onDestroy cancels only the most recent
				// request.
				initDatasAsyncTask = new Presenter().initsbFormDatas(sb_Ds, atcInitDatas);
			}
		});
		sp_sq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Converts the zero-based position into a one-based term; choosing the third entry
				// stores term 3.
				sb_Ds.getUserInfo().setTaxTerm(position+1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// One watcher per editable contact field, keyed by view id. The registration number, name
		// and date fields have no watcher, so edits to them are not stored.
		edt_bsry.addTextChangedListener(new MyTextWatcher(R.id.edt_bsry));
		edt_cwfzr.addTextChangedListener(new MyTextWatcher(R.id.edt_cwfzr));
		edt_fddbr.addTextChangedListener(new MyTextWatcher(R.id.edt_fddbr));
		edt_bsrlxdh.addTextChangedListener(new MyTextWatcher(R.id.edt_bsrlxdh));
		edt_dlrmc.addTextChangedListener(new MyTextWatcher(R.id.edt_dlrmc));
		edt_jbr.addTextChangedListener(new MyTextWatcher(R.id.edt_jbr));
		edt_jbrlxdh.addTextChangedListener(new MyTextWatcher(R.id.edt_jbrlxdh));
	}
	
	//region Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.xgm_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen and the query item opens xgm_sbQueryActivity. The method returns
		// true for every item, including ones it does not handle.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.xgm_query:    //查询
			Intent intent=new Intent();
			intent.setClass(this, xgm_sbQueryActivity.class);
			startActivity(intent);
			break;	
		}
		return true;
	}
	
	//endregion Menu
	private void setViewDatas(){
		//未设置税期时按当前月份选择
		//region
		if(sb_Ds.getUserInfo().getTaxTerm()==0){
			// Date.getMonth is zero-based, so in March it returns 2 and selects position 2, which
			// the listener stores as term 3.
			sp_sq.setSelection(new Date().getMonth());
		}else{
			// A stored term t selects position t-1; term 12 selects position 11.
			sp_sq.setSelection(sb_Ds.getUserInfo().getTaxTerm()-1);
		}
		// The filing date is always today in yyyy-MM-dd form and is not stored in sb_Ds.
		edt_sb_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		edt_nsrsbh.setText(sb_Ds.getUserInfo().getNsrsbh());
		edt_nsrmc.setText(sb_Ds.getUserInfo().getNsrmc());
		edt_bsry.setText(sb_Ds.getUserInfo().getTaxMan());
		edt_cwfzr.setText(sb_Ds.getUserInfo().getFinanceCharger());
		edt_fddbr.setText(sb_Ds.getUserInfo().getLegalRepresentative());
		edt_bsrlxdh.setText(sb_Ds.getUserInfo().getTaxMansPhone());
		edt_dlrmc.setText(sb_Ds.getUserInfo().getAgentorName());
		edt_jbr.setText(sb_Ds.getUserInfo().getOperator());
		edt_jbrlxdh.setText(sb_Ds.getUserInfo().getOperatorsPhone());
		//endregion
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	//region 登录回调
	xgmsbUtil.AsyncTaskCallback atcLogin=new xgmsbUtil.AsyncTaskCallback() {
		// m_pDialog is the progress dialog and m_aDialog the prompt. isAsyncTaskEnd tells a user
		// cancel during the request apart from a cancel made by this code after the result
		// arrives.
		private Dialog m_pDialog;
		private Dialog m_aDialog;
		private boolean isAsyncTaskEnd=false;


		@Override
		public void SuccessCallback(String xml) {
			Log.i("登录回调成功", xml);
			isAsyncTaskEnd=true;
			// "0" means success. isAsyncTaskEnd is already true when m_pDialog.cancel fires the
			// cancel listener, so no confirmation prompt appears.
			if("0".equals(xml) ){
				xgmsbUtil.isLogin=true;  
				if (m_pDialog != null) { 
					m_pDialog.cancel();
					if (m_aDialog != null&&m_aDialog.isShowing()) {   
						m_aDialog.dismiss();  
					}
				}
			}else{
				xgmsbUtil.isLogin=false;
				if (context != null) {
					// The ErrorMap key runs from the first '-' to the end of the reply, or is the
					// whole reply when there is no '-' (indexOf gives -1, max gives 0). For
					// example "E-12" looks up "-12" and "12" looks up "12".
					m_aDialog = new YiyeDialogFactory().CreateTitleTwoButtonDialog(
							xgmsbUtil.ErrorMap.get(xml.substring(Math.max(xml.indexOf("-"), 0), xml.length())),
							"申报身份验证失败,是否重试？", "重试", "取消",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
										// Retry starts a fresh check and stores its handle so it
										// can still be cancelled.
										loginAsyncTask = Login();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The request has already finished here, so cancelling the
									// progress dialog does not trigger the confirmation prompt.
									if (m_pDialog != null) {   
										m_pDialog.cancel();   
									}  
								}
							}, context);
					m_aDialog.show();
				}

			}
		}

		@Override
		public void ProgressCallback(String value) {
		}

		@Override
		public void ErrorCallback(String Error) {
			// Marks the request as finished and clears the global flag, then offers the same retry
			// or cancel choice under a network-error title.
			isAsyncTaskEnd=true;
			xgmsbUtil.isLogin=false;
			Log.i("登录回调失败", Error);
			m_aDialog = new YiyeDialogFactory().CreateTitleTwoButtonDialog(
							"网络异常",
							"申报身份验证失败,是否重试？", "重试", "取消",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
										loginAsyncTask = Login();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (m_pDialog != null) {   
										m_pDialog.cancel();   
									}    
								}
							}, context);
			m_aDialog.show();
		}


		@Override
		public void CancelCallback() {
			if (m_pDialog == null||m_pDialog.isShowing()) {   

			}
		}

		@Override
		public void PostExecuteCallback() {
			// Resets the finished flag so that a user cancel during this run asks for
			// confirmation, and dismisses any earlier progress dialog so retries do not stack
			// dialogs.
			isAsyncTaskEnd=false;
			if (m_pDialog != null) {     
				m_pDialog.dismiss();  
			}
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog(
					"请稍后", "申报身份验证...",context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				// On cancel while the request is still running, the left button reopens the
				// progress dialog. The right button confirms by dismissing it and cancelling
				// loginAsyncTask, which leaves xgmsbUtil.isLogin false.
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(!isAsyncTaskEnd&&context!=null){ 
							m_aDialog=new YiyeDialogFactory().CreateTitleTwoButtonDialog(
									"提示", "只有通过身份验证才能正常使用小规模申报功能,确认取消认证吗？", "取消", "确认",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (m_pDialog != null&&!m_pDialog.isShowing()) {   
												m_pDialog.show();   
											}
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (m_pDialog != null&&m_pDialog.isShowing()) {   
												m_pDialog.dismiss();   
											}  
											if(loginAsyncTask !=null){
												loginAsyncTask.cancel(true);
											}
										}
									}, context);         
							m_aDialog.show();
						}
					}
				});
				m_pDialog.show();
			}

		}

		@Override
		public Object getObj() {
			// Exposes the progress dialog so onDestroy can dismiss it.
			return m_pDialog;
		}
	};
	//endregion

	//region 初期化数据
	xgmsbUtil.AsyncTaskCallback atcInitDatas = new xgmsbUtil.AsyncTaskCallback() {
		// Uses the same dialog and finished-flag scheme as atcLogin, but for the prior-period data
		// request.
		private Dialog m_pDialog;
		private Dialog m_aDialog;
		private boolean isAsyncTaskEnd=false;

		@Override
		public void SuccessCallback(String xml) {
			System.out.println(xml);
			isAsyncTaskEnd=true;
			// An empty reply is treated as nothing to load: the dialogs are closed and the form is
			// left as it is.
			if(TextUtils.isEmpty(xml)){
				if (m_pDialog != null) { 
					m_pDialog.cancel();
					if (m_aDialog != null&&m_aDialog.isShowing()) {   
						m_aDialog.dismiss();  
					}
				}
			}else{
				NSSB00001Response res001 = new NSSB00001Response(xml);
				Elements recodes =res001.doc.body().select("recode");
				// The code is read from the last recode element, or "" when there is none, so a
				// reply without one ends up with the generic failure message.
				String recode =recodes.isEmpty()? "" : recodes.last().text();
				if ("0000".equals(recode) ){
					// Data is applied before the progress dialog is cancelled; the finished flag
					// set above keeps the cancel prompt from appearing.
					SetInitDatas(res001);
					if (m_pDialog != null) { 
						m_pDialog.cancel();
						if (m_aDialog != null&&m_aDialog.isShowing()) {   
							m_aDialog.dismiss();  
						}
					}

				}else{
					if(context!=null){
						String msg="获取初期数据失败";
						recode =recodes.isEmpty()? "" : recodes.last().text();
						// "0001" gives a system-error message. For "0004" the last remsg text
						// decides: containing "上期未申报" asks for the previous period to be filed
						// first, containing "资格" reports no small-scale qualification, and
						// anything else reports the period as already filed. Any other code keeps
						// the generic message.
						if ("0001".equals(recode) ){
							msg="系统异常";
						}else if("0004".equals(recode) ){
							String remsg =res001.doc.body().select("remsg").last().text();
							if(remsg.contains("上期未申报")){
								msg ="该纳税人上期还未申报,请先完成上期申报"; 
							}else if(remsg.contains("资格")){
								msg ="当前纳税人不存在有增值税小规模纳税人资格";
							}else{
								msg ="该纳税人在本税期已经申报";
							}
						}
						// Closes any open prompt first so only one prompt is visible.
						if(m_aDialog != null&&m_aDialog.isShowing()){     
							m_aDialog.dismiss();    
						}
						m_aDialog = new YiyeDialogFactory().CreateFailureDialog(
								msg,
								context);
						// The failure dialog is shown only when a progress dialog exists.
						if (m_pDialog != null) { 
							m_pDialog.cancel();
							m_aDialog.show();
						}
					}
				}
			}
		}

		@Override
		public void ProgressCallback(String value) {
		}

		@Override
		public void ErrorCallback(String Error) {
			isAsyncTaskEnd=true;
			if (m_pDialog != null) { 
				// dismiss does not fire the OnCancelListener, so the confirmation prompt does not
				// appear here.
				m_pDialog.dismiss(); 
			} 
			Log.i("获取初期数据回调失败", Error);
			m_aDialog = new YiyeDialogFactory().CreateFailureDialog(
							"网络异常,获取初期数据失败",
							context);
			m_aDialog.show();
		}

		@Override
		public void CancelCallback() {
			if (m_pDialog == null||m_pDialog.isShowing()) {   

			}
		}

		@Override
		public void PostExecuteCallback() {
			// Same start sequence as the identity check; confirming cancels initDatasAsyncTask
			// instead.
			isAsyncTaskEnd=false;
			if (m_pDialog != null) {     
				m_pDialog.dismiss();  
			}
			m_pDialog = new YiyeDialogFactory().CreateProgressDialog(
					"请稍后...", "正在获取初期数据",context);
			if (m_pDialog != null) {
				m_pDialog.setCanceledOnTouchOutside(false);
				m_pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
        		// The prompt appears only while the request is still running. "取消" reopens the
        		// progress dialog and "确定" dismisses it and cancels the request.
        		if(!isAsyncTaskEnd&&context!=null){ 
	        		m_aDialog = new YiyeDialogFactory().CreateTitleTwoButtonDialog(
	        				"提示", "初期数据可以帮助您检查错漏,确认放弃获取？", "取消", "确定",
					   new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_pDialog != null&&!m_pDialog.isShowing()) {   
									m_pDialog.show();   
								}  
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_pDialog != null&&m_pDialog.isShowing()) {   
									m_pDialog.dismiss();   
								} 
								if(initDatasAsyncTask !=null){
									initDatasAsyncTask.cancel(true);
								}
							}
						}, context);
	        		m_aDialog.show();   
        		}
					}
				});


				m_pDialog.show();
			}

		}

		@Override
		public Object getObj() {
			// Lets onDestroy dismiss this callback's progress dialog.
			return m_pDialog;
		}
	};
	//endregion

	public static sb_DatasGather getSb_Ds() {
		// Returns the live shared instance, or null before initActivity first runs; changes made
		// by callers are seen here.
		return sb_Ds;
	}

	/**
	 * 设置初期数据
	 * @param res001
	 */
	protected void SetInitDatas(NSSB00001Response res001) {
		// Row type "3" fills column 4 and row type "4" fills column 5 of Formxx. Other types are
		// ignored, and a repeated type overwrites the values written earlier.
		sbForm_main sbform_main=sb_Ds.getSbForm_main();
		Elements zzsxgmnsrqcsxxGridlb =res001.doc.body().select("zzsxgmnsrqcsxxGrid").select("zzsxgmnsrqcsxxGridlb");
		for(int i=0;i<zzsxgmnsrqcsxxGridlb.size();i++){
			// Each grid row's type comes from the text of its first ewblxh element.
			String ewblxh =zzsxgmnsrqcsxxGridlb.get(i).select("ewblxh").first().text();
			if(ewblxh.equals("3")){
				//应税货物及劳务
				Element zzsxgmGridlb_yshwjlw = zzsxgmnsrqcsxxGridlb.get(i);
				// Each Formxx row index matches the tag's place in this list of 21 tags, so
				// bqybtse, the last one, lands in Formxx[20][4].
				sbform_main.Formxx[0][4] = zzsxgmGridlb_yshwjlw.select("yzzzsbhsxse").first().text();
				sbform_main.Formxx[1][4] = zzsxgmGridlb_yshwjlw.select("swjgdkdzzszyfpbhsxse").first().text();
				sbform_main.Formxx[2][4] = zzsxgmGridlb_yshwjlw.select("skqjkjdptfpbhsxse").first().text();
				sbform_main.Formxx[3][4] = zzsxgmGridlb_yshwjlw.select("xssygdysgdzcbhsxse").first().text();
				sbform_main.Formxx[4][4] = zzsxgmGridlb_yshwjlw.select("skqjkjdptfpbhsxse1").first().text();
				sbform_main.Formxx[5][4] = zzsxgmGridlb_yshwjlw.select("msxse").first().text();
				sbform_main.Formxx[6][4] = zzsxgmGridlb_yshwjlw.select("xwqymsxse").first().text();
				sbform_main.Formxx[7][4] = zzsxgmGridlb_yshwjlw.select("wdqzdxse").first().text();
				sbform_main.Formxx[8][4] = zzsxgmGridlb_yshwjlw.select("qtmsxse").first().text();
				sbform_main.Formxx[9][4] = zzsxgmGridlb_yshwjlw.select("ckmsxse").first().text();
				sbform_main.Formxx[10][4] = zzsxgmGridlb_yshwjlw.select("skqjkjdptfpxse1").first().text();
				sbform_main.Formxx[11][4] = zzsxgmGridlb_yshwjlw.select("hdxse").first().text();
				sbform_main.Formxx[12][4] = zzsxgmGridlb_yshwjlw.select("bqynse").first().text();
				sbform_main.Formxx[13][4] = zzsxgmGridlb_yshwjlw.select("hdynse").first().text();
				sbform_main.Formxx[14][4] = zzsxgmGridlb_yshwjlw.select("bqynsejze").first().text();
				sbform_main.Formxx[15][4] = zzsxgmGridlb_yshwjlw.select("bqmse").first().text();
				sbform_main.Formxx[16][4] = zzsxgmGridlb_yshwjlw.select("xwqymse").first().text();
				sbform_main.Formxx[17][4] = zzsxgmGridlb_yshwjlw.select("wdqzdmse").first().text();
				sbform_main.Formxx[18][4] = zzsxgmGridlb_yshwjlw.select("ynsehj").first().text();
				sbform_main.Formxx[19][4] = zzsxgmGridlb_yshwjlw.select("bqyjse1").first().text();
				sbform_main.Formxx[20][4] = zzsxgmGridlb_yshwjlw.select("bqybtse").first().text();
			}else if(ewblxh.equals("4")){
				//应税服务
				Element zzsxgmGridlb_ysfw = zzsxgmnsrqcsxxGridlb.get(i);
				// The same 21 tags fill column 5 in the same row order, for example msxse goes to
				// Formxx[5][5].
				sbform_main.Formxx[0][5] = zzsxgmGridlb_ysfw.select("yzzzsbhsxse").first().text();
				sbform_main.Formxx[1][5] = zzsxgmGridlb_ysfw.select("swjgdkdzzszyfpbhsxse").first().text();
				sbform_main.Formxx[2][5] = zzsxgmGridlb_ysfw.select("skqjkjdptfpbhsxse").first().text();
				sbform_main.Formxx[3][5] = zzsxgmGridlb_ysfw.select("xssygdysgdzcbhsxse").first().text();
				sbform_main.Formxx[4][5] = zzsxgmGridlb_ysfw.select("skqjkjdptfpbhsxse1").first().text();
				sbform_main.Formxx[5][5] = zzsxgmGridlb_ysfw.select("msxse").first().text();
				sbform_main.Formxx[6][5] = zzsxgmGridlb_ysfw.select("xwqymsxse").first().text();
				sbform_main.Formxx[7][5] = zzsxgmGridlb_ysfw.select("wdqzdxse").first().text();
				sbform_main.Formxx[8][5] = zzsxgmGridlb_ysfw.select("qtmsxse").first().text();
				sbform_main.Formxx[9][5] = zzsxgmGridlb_ysfw.select("ckmsxse").first().text();
				sbform_main.Formxx[10][5] = zzsxgmGridlb_ysfw.select("skqjkjdptfpxse1").first().text();
				sbform_main.Formxx[11][5] = zzsxgmGridlb_ysfw.select("hdxse").first().text();
				sbform_main.Formxx[12][5] = zzsxgmGridlb_ysfw.select("bqynse").first().text();
				sbform_main.Formxx[13][5] = zzsxgmGridlb_ysfw.select("hdynse").first().text();
				sbform_main.Formxx[14][5] = zzsxgmGridlb_ysfw.select("bqynsejze").first().text();
				sbform_main.Formxx[15][5] = zzsxgmGridlb_ysfw.select("bqmse").first().text();
				sbform_main.Formxx[16][5] = zzsxgmGridlb_ysfw.select("xwqymse").first().text();
				sbform_main.Formxx[17][5] = zzsxgmGridlb_ysfw.select("wdqzdmse").first().text();
				sbform_main.Formxx[18][5] = zzsxgmGridlb_ysfw.select("ynsehj").first().text();
				sbform_main.Formxx[19][5] = zzsxgmGridlb_ysfw.select("bqyjse1").first().text();
				sbform_main.Formxx[20][5] = zzsxgmGridlb_ysfw.select("bqybtse").first().text();
			}
		}



			//用户信息（获取的是最新的，用最新的数据覆盖用户信息
			//region
			Elements sbZzsxgmnsrqtxxVO = res001.doc.body().select("sbZzsxgmnsrqtxxVO");
			// This runs once after the grid rows and reads the whole body. Only these four
			// contact fields are overwritten, with "" when a tag is absent; agent and operator
			// fields keep what the user typed.
			if(sbZzsxgmnsrqtxxVO!=null){
				com.ixlerel.xgmsb.model.UserInfo userInfo= sb_Ds.getUserInfo();
				Elements e = sbZzsxgmnsrqtxxVO.select("bsrxm");
				// Takes the first match's text, or "" when the tag is missing, so an absent tag
				// blanks the stored value.
				userInfo.setTaxMan(e !=null &&e.first()!=null? e.first().text():"");
				e = sbZzsxgmnsrqtxxVO.select("cwfzrxm");
				userInfo.setFinanceCharger(e !=null &&e.first()!=null? e.first().text():"");
				e = sbZzsxgmnsrqtxxVO.select("fddbrxm");
				userInfo.setLegalRepresentative(e !=null &&e.first()!=null? e.first().text():"");
				e = sbZzsxgmnsrqtxxVO.select("bsrlxdh");
				userInfo.setTaxMansPhone(e !=null &&e.first()!=null? e.first().text():"");
			}
			//endregion
			setViewDatas();
	}


	/**
	 * 监听EditText文本修改事件，将输入内容写入用户信息
	 *
	 */
	class MyTextWatcher implements TextWatcher {
		/**
		 * The view id given at construction; it picks which user-info field this watcher writes.
		 */
		private int mEditId=0;
		public MyTextWatcher(int Editid){
			mEditId=Editid;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Empty text is stored too, so clearing a field blanks the stored value.
			if (s == null)
				return;
			// Maps the watched view id to the matching setter on the shared user info.
			switch (mEditId) {
			case R.id.edt_bsry:
				sb_Ds.getUserInfo().setTaxMan(s.toString());
				break;
			case R.id.edt_cwfzr:
				sb_Ds.getUserInfo().setFinanceCharger(s.toString());
				break;
			case R.id.edt_fddbr:
				sb_Ds.getUserInfo().setLegalRepresentative(s.toString());
				break;
			case R.id.edt_bsrlxdh:
				sb_Ds.getUserInfo().setTaxMansPhone(s.toString());
				break;
			case R.id.edt_dlrmc:
				sb_Ds.getUserInfo().setAgentorName(s.toString());
				break;
			case R.id.edt_jbr:
				sb_Ds.getUserInfo().setOperator(s.toString());
				break;
			case R.id.edt_jbrlxdh:
				sb_Ds.getUserInfo().setOperatorsPhone(s.toString());
				break;
			// Ids with no case are ignored.
			default:
				break;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

}
