/*
 * Login screen that gates access to one of several target screens, chosen by the integer extra
 * EXTRA_TARGET_ATY. onCreate reads the target, builds the views, then runs checkLogin. If the app
 * is already logged in, checkLogin forwards at once; otherwise it can auto-fill and submit
 * remembered credentials. Manual and automatic logins both go through doTask, which runs
 * LoginAndUserInfoTask behind a progress dialog. On success, responseListerner stores the user
 * state and marks the application as logged in, then startActivity opens the target and finishes
 * this screen. Errors close the dialog and show an alert.
 */
package com.gartevex.obvalix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.util.PrintHelper;
import com.gartevex.obvalix.webservice.LoginAndUserInfoTask;
import com.gartevex.obvalix.webservice.Response;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.fpdk.zzzx.view.FpdkMainActivity;
import com.ixlerel.im.activity.TaxCustomerServiceListActivity;
import com.ixlerel.invoice.search.common.YiYeSearchInvoiceCommon;
import com.ixlerel.xgmsb.view.xgm_Mainactivity;
import com.ixlerel.yzgp.view.YZGPFPList;
import com.ixlerel.yzgp.view.YZGPSHStatusList;
import com.ixlerel.yzgp.view.YZGP_EMS_ADDRESS_LIST_Activity;
import com.ixlerel.zzsyj.view.zzsyj_Mainactivity;

/**
 * 用户登录界面
 */

public class MyInvoiceLoginActivity extends YiyeActionBarActivity {
	static final String TAG = "MyInvoiceLoginActivity";
	
	private EditText etMyTaxLoginNumber; // 纳税人识别号
	private EditText etMyTaxLoginPassword;// 密码
	private EditText etMyTaxLoginMainCard;// 证件号码
	private CheckBox cBoxIsRemember;// 是否记住登录信息
	private Button btnMyTaxLogin; // 登录按钮
	private Button touristLoginBtn;// 游客登录按钮
	private ProgressDialog progressDialog;
	private LoginAndUserInfoTask task;
	private String userTaxNumber = ""; // 纳税人识别号
	private String userPassword = "";// 密码
	private String userMainCard = "";// 证件号码
	private Context context = this;
	private UserInfo userInfo = new UserInfo();
	private UserInfo userInfoLogin = new UserInfo();
	
	private MenuItem setAreaItem;
	public static final String EXTRA_TARGET_ATY = "target_aty";
	/**
	 * Used when the extra is missing; startActivity then finishes without opening anything.
	 */
	public static final int DEFAULT_ACTIVITY = -1; 
	private int targetClassID;
	/**
	 * The values 0 to 8 below are the cases handled by startActivity; any other value only closes
	 * this screen.
	 */
	public static final int ATY_TAX_SERVE = 0;		//税务服务
	public static final int ATY_YZGP_ADDRESS_LIST = 1;	// 邮政挂号地址列表
	public static final int ATY_FEEDBACK = 2;	//反馈
	public static final int ATY_YZGP_YJHX = 3;
	public static final int ATY_YZGP_ADD = 4;
	public static final int ATY_TAX_CUSTOMER_SERVICE = 5;	//客服在线
	public static final int ATY_TAX_ZZSYJ = 6;
	public static final int ATY_TAX_XGMSB = 7;
	public static final int ATY_TAX_FPDK = 8; 	//发票抵扣
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invoice_login);
		Common.modifyActionBar(getSupportActionBar());
		// Read before initView, because initView decides the tourist button's role from it.
		targetClassID = getIntent().getIntExtra(EXTRA_TARGET_ATY, DEFAULT_ACTIVITY);
		initView();
		checkLogin();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (setAreaItem != null) {
			setAreaItem.setTitle("地区 " + new NowAreaValue().NowAreaCityName(context));
		}
	}

	

	/**
	 * 检查是否有存储用户信息,如有则自动登录
	 */
	private void checkLogin() {
		// 判断是否用户登录状态
		if (GDGSApplication.getInstance().isLogin()) {
			// Skips the form entirely when the application already reports a logged-in user.
			startActivity();
			return;
		}
		// 判断是否有缓存用户登录信息
		GDGSApplication.getInstance().getUserInfo();
		// This local, not the field of the same name, receives the stored login state. It may be
		// null, which the check below guards.
		UserInfo userInfoLogin = new UserInfo();
		userInfoLogin = userInfoLogin.getLogoState(context);
		// Auto-login happens only when the remember flag is set and stored state exists. It then
		// submits without any user action.
		if (Common.getIsRememberKey(context)) {
			if (userInfoLogin != null) {
				userTaxNumber = userInfoLogin.getLoginName();
				userPassword = userInfoLogin.getLoginPws();
				userMainCard = userInfoLogin.getMain_card_no();
				etMyTaxLoginNumber.setText(userTaxNumber);
				etMyTaxLoginPassword.setText(userPassword);
				etMyTaxLoginMainCard.setText(userMainCard);
				cBoxIsRemember.setChecked(true);
				doTask();
			}
		}
	}

	/**
	 * 启动目标Activity
	 */
	private void startActivity() {
		Intent intentTarget;
		// Each known id maps to one screen class. The customer-service target also gets the
		// "user_login" mode extra.
		switch (targetClassID) {
		case ATY_TAX_SERVE:
			intentTarget = new Intent(this, TaxServeActivity.class); 
			break;
		case ATY_YZGP_ADDRESS_LIST:
			intentTarget = new Intent(this, YZGP_EMS_ADDRESS_LIST_Activity.class);
			break;
		case ATY_FEEDBACK:
			intentTarget = new Intent(this, FeedbackActivity.class);
			break;
		case ATY_YZGP_YJHX:
			intentTarget = new Intent(this, YZGPSHStatusList.class);
			break;
		case ATY_YZGP_ADD:
			intentTarget = new Intent(this, YZGPFPList.class);
			break;
		case ATY_TAX_CUSTOMER_SERVICE:
			intentTarget = new Intent(this, TaxCustomerServiceListActivity.class);
			intentTarget.putExtra("login_mode_intent", "user_login");
			break;
		case ATY_TAX_ZZSYJ:
			intentTarget = new Intent(this, zzsyj_Mainactivity.class);
			break;
		case ATY_TAX_XGMSB:
	        intentTarget = new Intent(this, xgm_Mainactivity.class);
	        break;
	    case ATY_TAX_FPDK:
	        intentTarget = new Intent(this, FpdkMainActivity.class);
	        break;    
		default:
			// For an unknown id the screen closes and nothing else is opened.
			finish();
			return;
		}
		startActivity(intentTarget);
		finish();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		etMyTaxLoginNumber = (EditText) findViewById(R.id.etMyTaxLoginNumber);
		etMyTaxLoginPassword = (EditText) findViewById(R.id.etMyTaxLoginPassword);
		etMyTaxLoginMainCard = (EditText) findViewById(R.id.etMyTaxloginMainkey);
		cBoxIsRemember = (CheckBox) findViewById(R.id.cbox_is_remember);
		cBoxIsRemember.setChecked(false);
		btnMyTaxLogin = (Button) findViewById(R.id.btnMyTaxLogin);
		btnMyTaxLogin.setOnClickListener(new LoginButton_OnClickListener());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在登陆......");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false); // //Back键无效
		// Fires only if the dialog is cancelled in code, since the back key is disabled above. It
		// uses the task field that doTask sets before showing the dialog.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				task.cancel();
			}
		});
		touristLoginBtn = (Button) findViewById(R.id.btnMyTaxLoginTourist);
		
		// Only for the customer-service target is the button relabelled, made visible and wired to
		// enter the service list in tourist mode. For every other target it keeps its layout
		// visibility and opens the registration screen.
		if(targetClassID == ATY_TAX_CUSTOMER_SERVICE)
		{
			touristLoginBtn.setText("游客登陆");
			touristLoginBtn.setVisibility(View.VISIBLE);
			touristLoginBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, TaxCustomerServiceListActivity.class);
					intent.putExtra("login_mode_intent", "tourist_login");
					startActivity(intent);
					finish();
				}
			});
		}else
		{
			touristLoginBtn.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,
							MyInvoiceRegistersActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
	}
	
	
	/**
	 * 登录按钮监听
	 */
	class LoginButton_OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tax number and password must be non-empty after trimming. The ID-card field may
			// be left empty.
			if (TextUtils.isEmpty(etMyTaxLoginNumber.getText().toString()
					.trim())) {
				Common.showAlert("提示", "税务登记号不能为空！", "确定", context);
			} else if (TextUtils.isEmpty(etMyTaxLoginPassword.getText()
					.toString().trim())) {
				Common.showAlert("提示", "密码不能为空！", "确定", context);
			} else {
				// Stores the trimmed values in fields, because the success listener later copies
				// them into the returned user info.
				userTaxNumber = etMyTaxLoginNumber.getText().toString().trim();
				userPassword = etMyTaxLoginPassword.getText().toString().trim();
				userMainCard = etMyTaxLoginMainCard.getText().toString().trim();
				doTask();
			}
		}
	}
	
	private void doTask() {
		// A new task is built for every attempt and kept in the field so the dialog's cancel
		// listener can reach it.
		task = new LoginAndUserInfoTask(this, userTaxNumber, userPassword,
				userMainCard, new responseListerner(),
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(String error) {
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						// Only the exact string "java.net.SocketTimeoutException" gets the timeout
						// message; any other error text is shown as received.
						if ("java.net.SocketTimeoutException".equals(error)) {
							YiYeSearchInvoiceCommon.showYiYeAlert("登录错误",
									"连接超时，请重试", "关闭", context);
						} else {
							YiYeSearchInvoiceCommon.showYiYeAlert("登录错误", error,
									"关闭", context);
						}
					}
				});
		progressDialog.show(); // 进度条显示
		task.execute();
	}

	/**
	 * 请求后返回数据处理
	 */
	class responseListerner implements Response.Listener<UserInfo> {
		@Override
		public void onResponse(UserInfo response) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			PrintHelper.makeToast("登陆成功！");
			// The returned object carries the entered tax number, password and ID-card number, so
			// both the saved state and the application state include them.
			response.setLoginName(userTaxNumber);
			response.setLoginPws(userPassword);
			response.setMain_card_no(userMainCard);
			SharedPreferences.Editor editor = Common.getAppSharedPreferences(context).edit();
			// The remember flag is written on every successful login, checked or not. The full
			// login state is saved only when it is checked, and nothing here clears older saved
			// state.
			editor.putBoolean("KEY_REMEMBER_KEY",
					cBoxIsRemember.isChecked());
			editor.commit();
			if (cBoxIsRemember.isChecked()) {
				userInfo.saveLogoState(context, response);
			}
			// Marked logged in before forwarding, so a later visit to this screen goes straight to
			// its target through checkLogin.
			GDGSApplication.getInstance().setLogin(true);
			GDGSApplication.getInstance().setUserLoginStatus(response);
			startActivity();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yysw_main_meun, menu);
		setAreaItem = menu.findItem(R.id.main_setarea);
		setAreaItem.setTitle("地区 " + new NowAreaValue().NowAreaCityName(context));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_setarea:
			Intent intent = new Intent();
			// The area screen is reached through an implicit action string rather than a class
			// reference.
			intent.setAction("ACTIVITY_YIYE_SEARCH_SETAREA").putExtra("openshield", "0");
			startActivity(intent);
			break;
		// The home icon closes this screen without logging in.
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
}
