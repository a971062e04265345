/*
 * Shows a tax map page in a WebView, with one banner image stripped from map pages before display.
 * The first page, and any link whose URL starts with the map directory, is fetched in the
 * background with Jsoup. The matching img elements are removed, and the rebuilt HTML is loaded
 * against the map directory as base URL. Other links load directly. The field mLoadHtmlTask is
 * shared by execute and LoadHtmlTask: execute starts a task only when it is null, and
 * onPostExecute sets it back to null. A request made while a fetch is still running is therefore
 * dropped.
 */
package com.gartevex.obvalix.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartevex.obvalix.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TaxMapWebView extends YiyeActivity {
	private LoadHtmlTask mLoadHtmlTask;
	private WebView myWebView;
	private static final String URL = "http://tax-map.example/weixin/jsp/template/view/map/mapContentList.jsp?categoryCode=001020007009&rawId=RAW_ID_PLACEHOLDER";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_tax_map_web_view);
		myWebView = (WebView) findViewById(R.id.webview);
		loadingWeb();
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void loadingWeb(){
		myWebView.getSettings().setJavaScriptEnabled(true);  
		myWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The prefix is the same map directory used as base URL in onPostExecute, so
				// relative links on a rewritten page come back through this branch and are
				// rewritten too.
				boolean needToNoImg = url.startsWith(
						"http://tax-map.example/weixin/jsp/template/view/map/");
				if (needToNoImg) {
					execute(mLoadHtmlTask, url);
				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView not to load the URL itself, since both branches
				// above take over the load.
				return true;
			}
		});
		execute(mLoadHtmlTask, URL);
	}
	
	class LoadHtmlTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				// params[0] is the single URL passed by execute; the blocking network call is
				// allowed here because doInBackground runs off the main thread.
				Document document = Jsoup.connect(params[0]).get();
				Elements imgs = document.select("img[src=\"/weixin/style/template/images/banner/bsdt.jpg\"]");
				imgs.remove();
				result = document.html();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays null when the fetch fails, which makes onPostExecute leave the current page as
			// it is.
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// The base URL lets the relative paths in the fetched HTML, such as
				// /weixin/style/..., resolve against the map site rather than failing as local
				// data.
				myWebView.loadDataWithBaseURL(
						"http://tax-map.example/weixin/jsp/template/view/map/", 
						result, null, "utf-8", null);
			}
			// Clearing the field re-opens execute for the next link, including after a failed
			// fetch.
			mLoadHtmlTask = null;
		}
		
	}
	public void loadWebNoImg(WebView webView, String url) {
	}

	public void execute(LoadHtmlTask task, String url) {
		// Callers pass mLoadHtmlTask, so a non-null value means a fetch is in flight and the new
		// URL is ignored.
		if (task == null) {
			task = new LoadHtmlTask();
			mLoadHtmlTask = task;
			// From API 11 the plain execute runs tasks one at a time, so the thread pool executor
			// is chosen explicitly; older versions use execute.
			if (Build.VERSION.SDK_INT >= 11) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			} else {
				task.execute(url);
			}
		}
	}
}
