/*
 * Settings screen: three switches are read from the app's shared preferences on creation and
 * written back whenever the user flips one, and again on destroy. The other rows open history
 * lists, login, address, preloading or about screens. onCreate must call initView before
 * loadSetting, because loading sets the checked state on the views that initView finds. The
 * firstSetChecked flag separates that initial loading from user changes. The login row's title
 * follows the login state and is refreshed in onResume.
 */
package com.gartevex.obvalix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.menu2.AboutActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.util.IntentHelper;
import com.gartevex.obvalix.util.PrintHelper;
import com.obvalix.widget.SettingItem;
import com.obvalix.widget.SettingSwitchItem;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.preloading.view.PreLoadingSetting;
import com.ixlerel.yybsx.common.YYBSTask;
import com.ixlerel.yzgp.view.YZGPSHStatusList;
import com.ixlerel.yzgp.view.YZGP_EMS_ADDRESS_LIST_Activity;

public class SettingActivity extends YiyeActionBarActivity implements
		View.OnClickListener ,SettingSwitchItem.MyOnCheckedChangeListener{
	final static String TAG = SettingActivity.class.getSimpleName();
	final static int CHECK_UPDATE = 0;
	Context context = this;
	NowAreaValue nowAreaData = new NowAreaValue();
	SettingSwitchItem showMainNews, onlyWifi,  alwaysCheckUpdate;
	SettingItem about,logout,bscxHS,yybsHS,yzgpHS,yzgpAddress,preLoadSetting;
	YYBSTask test;
	/**
	 * Stays true while loadSetting applies stored values, so any change callbacks raised then
	 * neither toast nor save; loadSetting clears it at the end.
	 */
	boolean firstSetChecked = true;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_setting);
		// 显示标题栏
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label))
			setTitle(label);
		// init ActionBar
		Common.modifyActionBar(getSupportActionBar());

		initView();
		loadSetting();

	}
	
	@Override
	protected void onResume() {
		// Login state may change on another screen, so the title is refreshed on every return to
		// this one.
		if(logout != null){
			if (GDGSApplication.getInstance().isLogin()) {
				logout.setTitle("退出登录");
			} else {
				logout.setTitle("登录");
			}
		}
		super.onResume();
	}
	private void loadSetting() {
		SharedPreferences sp = Common.getAppSharedPreferences(this);
		// Update checking defaults to on, and both image switches default to off.
		boolean t = sp.getBoolean("always_check_update", true);
		alwaysCheckUpdate.setChecked(t);
		t = sp.getBoolean("load_image_when_wifi", false);
		onlyWifi.setChecked(t);		
		t= sp.getBoolean("show_main_image_news", false);
		showMainNews.setChecked(t);		
		t = sp.getBoolean("KEY_YIYE_INVOICE_STATE", false);
		
		firstSetChecked = false;
	}

	private void initView() {
		showMainNews = (SettingSwitchItem) findViewById(R.id.showMainNews);
		showMainNews.setMyOnCheckedChangeListener(this);
		onlyWifi = (SettingSwitchItem) findViewById(R.id.onlyWifi);
		onlyWifi.setMyOnCheckedChangeListener(this);
		alwaysCheckUpdate = (SettingSwitchItem) findViewById(R.id.alwaysCheckUpdate);
		alwaysCheckUpdate.setMyOnCheckedChangeListener(this);
		about = (SettingItem) findViewById(R.id.about);
		about.setOnClickListener(this);
		logout = (SettingItem) findViewById(R.id.logout);
		logout.setOnClickListener(this);
		bscxHS = (SettingItem) findViewById(R.id.fpcyHistory_st);
		bscxHS.setOnClickListener(this);
		yybsHS = (SettingItem) findViewById(R.id.yybsHistory_st);
		yybsHS.setOnClickListener(this);
		yzgpHS = (SettingItem) findViewById(R.id.yzgpList_st);
		yzgpHS.setOnClickListener(this);
		preLoadSetting = (SettingItem) findViewById(R.id.preLoadSetting);
		preLoadSetting.setOnClickListener(this);

		if (GDGSApplication.getInstance().isLogin()) {
			logout.setTitle("退出登录");
		} else {
			logout.setTitle("登录");
		}
		// The address row is looked up in both branches; without the yzgp feature it is hidden and
		// gets no click listener.
		if (Common.yzgp) {

			yzgpAddress = (SettingItem) findViewById(R.id.yzgpAddress);
			yzgpAddress.setOnClickListener(this);

		} else {
			yzgpAddress = (SettingItem) findViewById(R.id.yzgpAddress);
			yzgpAddress.setVisibility(View.GONE); 
		}

	}
	
	

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Always reports the item as unhandled, home included.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yzgpAddress:
			// The address list needs a login; without one the user gets a toast and is sent to the
			// login screen instead.
			if (!GDGSApplication.getInstance().isLogin()) {
				PrintHelper.makeToast("请先登陆！");
				IntentHelper.login(this, 1);
			}
			else {
			IntentHelper.go(this, YZGP_EMS_ADDRESS_LIST_Activity.class);
			}
			break;
		case R.id.logout:
			// When logged in, the row logs out and flips its title; when logged out, it starts the
			// login screen by intent action, and onResume updates the title on return.
			if (GDGSApplication.getInstance().isLogin()) {
				Common.doLogout(context);
				PrintHelper.makeToast("退出登录成功！");
				logout.setTitle("登录");
			} else {
				Intent inten = new Intent();
				inten.setAction("com.gartevex.obvalix.activity_my_invoice_login");
				startActivity(inten);
			}

			break;
		case R.id.fpcyHistory_st:
			Intent inten = new Intent();
			inten.setAction("ACTIVITY_YIYE_SEARCH_HISTORY");
			
			startActivity(inten);
			break;
		case R.id.yybsHistory_st:
			Intent intent = new Intent();
			intent.setAction("ACTIVITY_YIYE_HISTORY");
			startActivity(intent);
			break;
		case R.id.yzgpList_st:
			// The lookup list opens only where NowAreaCityValue4 reports "1"; any other area gets
			// an alert with fply_error_str.
			if(!nowAreaData.NowAreaCityValue4(context).equals("1")){
				Common.showAlert("提示", context
						.getString(R.string.fply_error_str), "返回", context);
			}else{
			Intent i = new Intent(this, YZGPSHStatusList.class);
			startActivity(i);
			}
			break;
		case R.id.preLoadSetting:
			Intent iPreLoadSetting = new Intent(this, PreLoadingSetting.class);
			startActivity(iPreLoadSetting);
			break;
		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;

		}

	}

	

	/**
	 * Switch states are written here, after each user toggle and from onDestroy. A change made in
	 * this screen is stored as soon as it is made.
	 */
	private void saveSetting() {

		SharedPreferences.Editor e = Common.getAppSharedPreferences(this).edit();

		e.putBoolean("always_check_update", alwaysCheckUpdate.isChecked());
		e.putBoolean("load_image_when_wifi", onlyWifi.isChecked());
		e.putBoolean("show_main_image_news", showMainNews.isChecked());
			e.commit();
			Log.i(TAG, "保存设置完成");
	}

	@Override
	protected void onDestroy() {
		// Saved before super.onDestroy while the switch views are still held.
		saveSetting();
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(SettingSwitchItem sItem, boolean isChecked) {
		
		// For example, turning onlyWifi on shows "已经开启了该设置，重启应用生效！" and rewrites all three keys,
		// not just the one that changed.
		if (!firstSetChecked) {
			String statusString;
			if (isChecked) {
				statusString = "已经开启了";
			} else {
				statusString = "已经关闭了";
			}
			PrintHelper.makeToast(statusString + "该设置，重启应用生效！");
			saveSetting();
		}
		
	}
}
