/*
 * Settings screen that shows three switches stored as boolean keys in the app's shared
 * preferences, plus an entry that opens the about page. onCreate finds the views and registers
 * this activity as their listener, then loadSetting sets each switch from its stored value, so
 * initView must run before loadSetting. onPause and onDestroy write the switch states back. The
 * firstSetChecked flag keeps the restart toast quiet for any listener calls made while loadSetting
 * applies the stored values.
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
import com.gartevex.obvalix.util.PrintHelper;
import com.obvalix.widget.SettingItem;
import com.obvalix.widget.SettingSwitchItem;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybsx.common.YYBSTask;

/**
 * 
 * @Description: 设置页面
 */
public class SettingActivity_common extends YiyeActionBarActivity implements
		View.OnClickListener, SettingSwitchItem.MyOnCheckedChangeListener {

	Context context = this;
	static final String TAG = SettingActivity_common.class.getSimpleName();
	SettingSwitchItem showMainNews;// 显示新闻拱顶图片
	SettingSwitchItem onlyWifi;
	SettingSwitchItem alwaysCheckUpdate;
	SettingItem about;
	YYBSTask test;
	static final int CHECK_UPDATE = 0;
	NowAreaValue nowAreaData = new NowAreaValue();
	/**
	 * Starts true and is cleared only at the end of loadSetting; while it is true,
	 * onCheckedChanged shows no toast.
	 */
	boolean firstSetChecked = true;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_setting_common);
		// An optional "label" extra replaces the title; a missing or empty extra keeps the default
		// title.
		String label = getIntent().getStringExtra("label");
		if (!TextUtils.isEmpty(label)) {
			this.setTitle(label);
		}
		Common.modifyActionBar(getSupportActionBar());
		initView();
		loadSetting();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Saves before calling super, so the values are stored while the views still hold the
		// user's choices.
		saveSetting();
		super.onPause();
	}

	/**
	 * When a key is absent, always_check_update defaults to true and the other two default to
	 * false. The key names must match the ones written in saveSetting.
	 */
	private void loadSetting() {
		SharedPreferences sp = Common.getAppSharedPreferences(this);
		boolean t = sp.getBoolean("always_check_update", true);

		alwaysCheckUpdate.setChecked(t);
		t = sp.getBoolean("load_image_when_wifi", false);
		onlyWifi.setChecked(t);
		t = sp.getBoolean("show_main_image_news", false);
		showMainNews.setChecked(t);
		t = sp.getBoolean("KEY_YIYE_INVOICE_STATE", false);
		// Cleared last, so a toast appears only for toggles made after the stored values are in
		// place.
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

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Home finishes the screen; the method returns false in every case.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}

	@Override
	public void onCheckedChanged(SettingSwitchItem sItem, boolean isChecked) {
		String statusString;
		// The same message is used for every switch: "turned on" or "turned off" plus "this
		// setting takes effect after restarting the app".
		if (!firstSetChecked) {
			if (isChecked) {
				statusString = "已经开启了";
			} else {
				statusString = "已经关闭了";
			}
			PrintHelper.makeToast(statusString + "该设置，重启应用生效！");
		}
	}

	/**
	 * Writes only the three switch keys. commit writes synchronously on the calling thread, which
	 * here is the UI thread.
	 */
	private void saveSetting() {
		SharedPreferences.Editor e = Common
				.getAppSharedPreferences(SettingActivity_common.this).edit();
		e.putBoolean("always_check_update",
				alwaysCheckUpdate.isChecked());
		e.putBoolean("load_image_when_wifi", onlyWifi.isChecked());
		e.putBoolean("show_main_image_news", showMainNews.isChecked());
		e.commit();
		Log.i(TAG, "保存设置完成");
	}

	@Override
	protected void onDestroy() {
		// Settings are also written in onPause, so changes are kept if the process is killed.
		saveSetting();
		super.onDestroy();
	}
}
