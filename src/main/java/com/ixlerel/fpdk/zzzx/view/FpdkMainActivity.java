/*
 * Entry screen that checks login state and then routes to one of three screens, ZZSDKActivity,
 * HWYSDKActivity or DKQueryActivity, each opened by its own button through the shared
 * clickListener.
 */
package com.ixlerel.fpdk.zzzx.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.util.IntentHelper;
import com.ixlerel.fpdk.zzzx.model.RequestMessage;

public class FpdkMainActivity extends YiyeActionBarActivity {
	private Context context;
	private Button btn_zzsFpdk;
	private Button btn_hwysFpdk;
	private Button btn_Query;
	public static RequestMessage rm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpdk_x_main);
		Common.modifyActionBar(getSupportActionBar());

		if (!Common.isAllLoginStatusOk()) {
			IntentHelper.login(this, 8);
			// Without a full login it starts the login flow and closes itself, so initView never
			// runs and no button gets a listener.
			finish();
		} else {
			// context is set before initView because clickListener builds its intents from it.
			context = this;
			initView();
		}
	}

	private void initView() {
		btn_zzsFpdk = (Button) findViewById(R.id.btn_zzsFpdk);
		btn_hwysFpdk = (Button) findViewById(R.id.btn_hwysFpdk);
		btn_Query = (Button)findViewById(R.id.btn_Query);
		
		btn_hwysFpdk.setOnClickListener(clickListener);
		btn_zzsFpdk.setOnClickListener(clickListener);
		
		btn_Query.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case starts a new activity with an explicit Intent, leaving this screen on the
			// back stack beneath it.
			switch (v.getId()) {
			case R.id.btn_zzsFpdk:
				Intent zzsIntent = new Intent();
				zzsIntent.setClass(context, ZZSDKActivity.class);
				startActivity(zzsIntent);
				break;
			case R.id.btn_hwysFpdk:
				Intent hwysIntent = new Intent();
				hwysIntent.setClass(context, HWYSDKActivity.class);
				startActivity(hwysIntent);
				break;
			case R.id.btn_Query:
				Intent queryIntent = new Intent();
				queryIntent.setClass(context, DKQueryActivity.class);
				startActivity(queryIntent);
				break;
			}

		}

	};
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar home item simply closes this screen.
			finish();
			break;
		}

		return false;
	}
}
