package com.ixlerel.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.adapter.CustomerServiceAdapter;
import com.ixlerel.im.db.IMDbUtils;
import com.ixlerel.im.model.CustomerServer;
import com.ixlerel.im.model.FastJsonRequest;
import com.ixlerel.im.model.IMUser;
import com.ixlerel.im.service.TaxGetMsgService;
import com.ixlerel.im.service.TaxGetServerListService;
import com.ixlerel.im.service.TaxRefOnlineService;
import com.ixlerel.im.util.Config;
import com.ixlerel.im.util.IMVolleyUtils;
import com.ixlerel.im.util.LogUtils;
import com.ixlerel.im.util.StopUtils;
import com.ixlerel.im.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 纳税业务客服列表：登录在线交流，显示咨询人员和专管员及其在线状态、未读消息数
 */
public class TaxCustomerServiceListActivity extends YiyeActionBarActivity implements
		ExpandableListView.OnChildClickListener {
	private final String TAG = "yiye_im:" + this.getClass().getSimpleName();

	public static final String LOGIN_MODE_INTENT = "login_mode_intent";
	public static final String USER_LOGIN = "user_login";
	public static final String TOURIST_LOGIN = "tourist_login";
	/** 登录页的动作及其目标：客服在线（MyInvoiceLoginActivity.ATY_TAX_CUSTOMER_SERVICE） */
	private static final String LOGIN_ACTION = "com.gartevex.obvalix.activity_my_invoice_login";
	private static final int LOGIN_TARGET_TAX_CUSTOMER_SERVICE = 5;

	/** 0：咨询人员；1：专管员（游客为 null） */
	public static ArrayList<ArrayList<CustomerServer>> customerServerList = new ArrayList<ArrayList<CustomerServer>>();
	static {
		customerServerList.add(new ArrayList<CustomerServer>());
		customerServerList.add(null);
	}

	private ExpandableListView serverLv;
	private TextView stateTv;
	private CustomerServiceAdapter adapter;
	private DataReceiver dataReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_customer_service_list);
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());
		serverLv = (ExpandableListView) findViewById(R.id.elv_tax_server_list);
		stateTv = (TextView) findViewById(R.id.tv_tax_server_list_state);
		serverLv.setOnChildClickListener(this);

		String loginMode = getIntent().getStringExtra(LOGIN_MODE_INTENT);
		if (loginMode == null) {
			if (Config.isTaxLogin) {
				// 菜单或通知再次进入
				loginMode = Config.taxLoginMode;
			} else if (Common.isAllLoginStatusOk()) {
				loginMode = USER_LOGIN;
			} else {
				// 未登录：到登录页，可登录或游客进入
				startActivity(new Intent(LOGIN_ACTION).putExtra("target_aty",
						LOGIN_TARGET_TAX_CUSTOMER_SERVICE));
				finish();
				return;
			}
		}

		dataReceiver = new DataReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Config.ACTION_SEND_SERVER_LIST);
		filter.addAction(Config.ACTION_SEND_RECEIVE_MSG_SERVER_LIST);
		registerReceiver(dataReceiver, filter);

		if (Config.isTaxLogin && loginMode.equals(Config.taxLoginMode)) {
			setAdapter();
			startServices();
		} else {
			Config.exitTaxChat(this);
			customerServerList.set(CustomerServer.CONSULTANT, new ArrayList<CustomerServer>());
			customerServerList.set(CustomerServer.MANAGER, null);
			setAdapter();
			login(loginMode);
		}
	}

	/**
	 * 登录交换机：纳税人用登录的税务登记号，游客用设备号
	 */
	private void login(final String loginMode) {
		stateTv.setVisibility(View.VISIBLE);
		stateTv.setText("正在登录……");
		final String appName = new NowAreaValue().NowAreaCityValue3(this);
		Map<String, Object> bodyMap = new LinkedHashMap<String, Object>();
		if (USER_LOGIN.equals(loginMode)) {
			UserInfo userInfo = GDGSApplication.getInstance().getUserInfo();
			bodyMap.put("kind", "1");
			bodyMap.put("username", userInfo.getLoginName());
			bodyMap.put("actname", userInfo.getNsrmc());
			bodyMap.put("nsrbm", TextUtils.isEmpty(userInfo.getSwdjh()) ? userInfo.getLoginName()
					: userInfo.getSwdjh());
			bodyMap.put("card_no", TextUtils.isEmpty(userInfo.getMain_card_no()) ? "nocard"
					: userInfo.getMain_card_no());
		} else {
			String deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			bodyMap.put("kind", "2");
			bodyMap.put("username", deviceId == null ? "" : deviceId);
			bodyMap.put("actname", "");
			bodyMap.put("nsrbm", "");
			bodyMap.put("card_no", "nocard");
		}
		bodyMap.put("appname", appName);
		Map<String, String> checkcodeMap = new LinkedHashMap<String, String>();
		checkcodeMap.put(Config.FIELD_TRAN_ID, Config.LOGIN_ID);
		checkcodeMap.put(Config.FIELD_BODY, JSON.toJSONString(bodyMap));
		String jsonString = JSON.toJSONString(checkcodeMap);
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put(Config.PARAM1, jsonString);
		params.put(Config.PARAM2, jsonString);

		FastJsonRequest request = new FastJsonRequest(Request.Method.POST,
				Config.getUrl(this), params, FastJsonRequest.TAX_IM_MODE,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils.i(TAG, "login onResponse: " + response);
						if (response != null
								&& Config.SUCCESS_RECODE.equals(response.getString(Config.FIELD_RECODE))) {
							JSONObject body = JSON.parseObject(response.getString(Config.FIELD_BODY));
							IMUser user = new IMUser();
							user.setUserName(body.getString("username"));
							user.setActName(body.getString("actname"));
							user.setKind(body.getString("kind"));
							user.setManager(body.getString("manager"));
							user.setNsrbm(body.getString("nsrbm"));
							user.setCardNo(body.getString("card_no"));
							user.setAppName(appName);
							Config.taxImUser = user;
							Config.isTaxLogin = true;
							Config.taxLoginMode = loginMode;
							stateTv.setText("正在获取客服列表……");
							startServices();
						} else {
							loginFailed(response == null ? null : response.getString(Config.FIELD_MSG));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.i(TAG, "login onErrorResponse: " + error);
						loginFailed(null);
					}
				});
		IMVolleyUtils.getInstance(this).addRequest(request);
	}

	private void loginFailed(String msg) {
		String text = TextUtils.isEmpty(msg) ? "登录在线客服失败，请稍后重试" : msg;
		stateTv.setText(text);
		ToastUtils.shortToast(this, text);
	}

	private void startServices() {
		startService(new Intent(this, TaxRefOnlineService.class));
		startService(new Intent(this, TaxGetMsgService.class));
		startService(new Intent(this, TaxGetServerListService.class));
	}

	private void setAdapter() {
		countUnread();
		adapter = new CustomerServiceAdapter(this, customerServerList);
		serverLv.setAdapter(adapter);
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			serverLv.expandGroup(i);
		}
	}

	/**
	 * 按客服统计 im.db 中未读的收到消息
	 */
	private void countUnread() {
		if (Config.taxImUser == null) {
			return;
		}
		Map<String, Integer> counts = new HashMap<String, Integer>();
		Cursor c = IMDbUtils.getDb(this).rawQuery(
				"select OtherUserName, count(*) from t_tax_chat_data"
						+ " where UserName is ? and DataKind is 1 and IsRead is 0"
						+ " group by OtherUserName",
				new String[] { String.valueOf(Config.taxImUser.getUserName()) });
		while (c.moveToNext()) {
			counts.put(c.getString(0), c.getInt(1));
		}
		IMDbUtils.close(c);
		for (ArrayList<CustomerServer> list : customerServerList) {
			if (list != null) {
				for (CustomerServer server : list) {
					Integer count = counts.get(server.getUserName());
					server.setUnReadCount(count == null ? 0 : count);
				}
			}
		}
	}

	class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.i(TAG, "DataReceiver action: " + action);
			if (Config.ACTION_SEND_SERVER_LIST.equals(action)) {
				ArrayList<CustomerServer> consultants = intent
						.getParcelableArrayListExtra("send_consultants");
				ArrayList<CustomerServer> managers = intent
						.getParcelableArrayListExtra("send_managers");
				customerServerList.set(CustomerServer.CONSULTANT,
						consultants == null ? new ArrayList<CustomerServer>() : consultants);
				customerServerList.set(CustomerServer.MANAGER, managers);
				stateTv.setVisibility(View.GONE);
				setAdapter();
			} else if (Config.ACTION_SEND_RECEIVE_MSG_SERVER_LIST.equals(action)) {
				countUnread();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		CustomerServer server = (CustomerServer) adapter.getChild(groupPosition, childPosition);
		if (server != null) {
			Intent intent = new Intent(this, TaxChatActivity.class);
			intent.putExtra(TaxChatActivity.CUSTOMER_SERVER_INTENT, server);
			startActivity(intent);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			countUnread();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (dataReceiver != null) {
			unregisterReceiver(dataReceiver);
			// 客服列表只在本页显示时刷新
			StopUtils.stopTaxGetServerList(this);
		}
		super.onDestroy();
	}
}
