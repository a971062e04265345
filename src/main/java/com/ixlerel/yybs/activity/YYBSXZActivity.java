/*
 * Shows a bundled HTML page in a WebView. The "url" extra chooses the page: "yybs" loads the
 * booking notice, and any other value, null included, loads the other asset and changes the action
 * bar title. The home button closes the screen.
 */
package com.ixlerel.yybs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;

public class YYBSXZActivity extends YiyeActionBarActivity {
	
	WebView webview_xz;
	@Override
	protected void onCreate(Bundle savedInstancestate) {
		super.onCreate(savedInstancestate);
		Common.modifyActionBar(this.getSupportActionBar());
		setContentView(R.layout.activity_yybs_xz);
		this.webview_xz = (WebView) this.findViewById(R.id.webview_yyxz);
		Intent intent = getIntent();
		String type = intent.getStringExtra("url");
		if("yybs".equals(type)){
			webview_xz.loadUrl("file:///android_asset/tax_booking_notice.html");
		}else{
			webview_xz.loadUrl("file:///android_asset/yys_tax_eyes.html");
			this.getSupportActionBar().setTitle("EMS送票要约书");
		}
		// JavaScript is switched on for whichever bundled page was loaded.
		webview_xz.getSettings().setJavaScriptEnabled(true); //打开js交互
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
		// Always returns false, even after handling home.
		return false;
	}
}
