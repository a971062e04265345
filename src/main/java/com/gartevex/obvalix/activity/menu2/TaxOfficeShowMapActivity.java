/*
 * Shows one tax office's map in a WebView, with its details below it. It reads the MapListInfo
 * passed under "info" and turns its jd and wd values into strings. BSTX_business.getHtmlString
 * builds a page from them, which is written to a file in app storage and loaded.
 * BSTX_business.netDialog is called with 0 once loading starts, and with 1 when the page finishes
 * or fails.
 */
package com.gartevex.obvalix.activity.menu2;

import android.os.Bundle;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.BSTX_business;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.model.MapListInfo;
import com.ixlerel.app.install.area.NowAreaValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TaxOfficeShowMapActivity extends YiyeActionBarActivity {

	WebView webview;
	LinearLayout ll_webview;
	MapListInfo info;
	String jd, wd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_view);
		Common.modifyActionBar(getSupportActionBar());

		NowAreaValue nowAreaValue = new NowAreaValue();
		getSupportActionBar().setTitle(nowAreaValue.NowAreaCityName(this) + "国税 办税地图");

		// Must run before showMap and setText, which use webview and ll_webview.
		initialize();

		info = (MapListInfo) getIntent().getSerializableExtra("info");

		// Appending "" turns whatever getJd and getWd return into text for getHtmlString.
		jd = info.getJd() + "";
		wd = info.getWd() + "";

		String htmlString =BSTX_business.getHtmlString(jd, wd);

		// 加载本地地图
		showMap(htmlString);

		setText();

		// Both callbacks call netDialog with 1, so it runs whether the page loads or fails; a
		// failure also shows a toast.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				BSTX_business.netDialog(TaxOfficeShowMapActivity.this, 1);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				BSTX_business.netDialog(TaxOfficeShowMapActivity.this, 1);
				Toast.makeText(TaxOfficeShowMapActivity.this,
						"地图加载失败，请检查您的网络！", Toast.LENGTH_LONG).show();
			}
		});

	}

	private void initialize() {
		webview = (WebView) findViewById(R.id.webview);
		ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
	}

	// 设置服务点信息
	private void setText() {

		View vv = View.inflate(this, R.layout.bsmap_listview_sj, null);

		TextView sjmc = (TextView) vv.findViewById(R.id.bsmap_text_sjmc);
		sjmc.setText(info.getName());
		TextView sjdz = (TextView) vv.findViewById(R.id.bsmap_text_sjdz);
		sjdz.setText(info.getAddress());
		TextView sjdh = (TextView) vv.findViewById(R.id.bsmap_text_sjdh);
		sjdh.setText(info.getPhone());
		TextView sjyb = (TextView) vv.findViewById(R.id.bsmap_text_sjyb);
		sjyb.setText(info.getZipCode());

		ll_webview.addView(vv);
	}

	private void showMap(String htmlString) {

		// The same file name is used on every visit, so each call overwrites the page written
		// before.
		File file = new File(getFilesDir(), "mapjmgs.html");

		try {
			FileOutputStream fo = new FileOutputStream(file);
			try {
				// getBytes encodes with the platform default charset.
				fo.write(htmlString.getBytes());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			System.out.println(e);
			Toast.makeText(this, "地图加载失败！", Toast.LENGTH_LONG).show();
			// On a write failure the page is not loaded and netDialog is never called with 0.
			return;
		}

		// Enabled before loadUrl so the page's scripts run from the first load.
		webview.getSettings().setJavaScriptEnabled(true);

		webview.loadUrl("file://" + file.getAbsolutePath());

		BSTX_business.netDialog(this, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			}
		return super.onOptionsItemSelected(item);
	}
}
