/*
 * Shows one news article in a WebView, fetched either from a remote page URL or by a local article
 * id passed in the launching Intent. onCreate picks the source and starts a LoadNewsTask, whose
 * doInBackground calls getWebNews or getLocalNews. Both of those pull the "data" field out of a
 * JSON reply from NewsWebService and escape it with transformCharacter. onPostExecute closes the
 * progress dialog, shows the retry link when the result is empty, and hands the text to
 * loadingWeb. The task field is shared with onDestroy, which cancels it and dismisses its dialog,
 * and with reload, which replaces it with a fresh task.
 */
package com.ixlerel.picnews.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.YiyeActionBarActivity;
import com.gartevex.obvalix.common.Common;
import com.ixlerel.picnews.service.NewsWebService;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAty extends YiyeActionBarActivity {
	private WebView myWebView;
	/**
	 * url and id come from Intent extras, and url takes precedence over id both here and in
	 * reload.
	 */
	private String url;
	private String id;
	/**
	 * The activity itself, used as the dialog and service context; onPreExecute skips the dialog
	 * while it is null.
	 */
	private Context c;
	private TextView tvReload;
	/**
	 * Holds the most recently started task, so onDestroy cancels the newest load.
	 */
	private LoadNewsTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		Common.modifyActionBar(getSupportActionBar());
		getSupportActionBar().setTitle("文章");
		c = this;
		myWebView = (WebView) findViewById(R.id.webview);
		tvReload = (TextView) findViewById(R.id.tvReload);
		url = this.getIntent().getStringExtra("url");
		id = this.getIntent().getStringExtra("id");
		// When both extras are present the URL wins; when neither is, no task starts and the page
		// stays blank.
		if (!TextUtils.isEmpty(url)) {// 互联网URL存在，则获取Url数据
			(task = new LoadNewsTask()).execute(url);
		} else if (!TextUtils.isEmpty(id)) {// 本地文章id存在，则获取Id数据
			(task = new LoadNewsTask()).execute(id);
		}

	}

	/***
	 * 获取网络新闻文章
	 * 
	 * @param url:
	 *            新闻文章URL
	 * @return String:数据
	 */

	private String getWebNews(String url) {
		// The service returns null on failure, which becomes an empty string so onPostExecute
		// shows the retry link.
		String webNews = NewsWebService.GetWebSite(url);
		if (webNews == null) {
			return "";
		}
		// The JSON payload sits between the first "return=" and the last semicolon, and 7 is the
		// length of "return=": for "x return={...};" start is 2 and the JSON begins at index 9.
		int start = webNews.indexOf("return=");
		int end = webNews.lastIndexOf(";");
		// end < start + 7 also rejects a semicolon that comes before the payload, where substring
		// would otherwise throw.
		if (start < 0 || end < start + 7) {
			return "";
		}
		webNews = webNews
				.substring(start + 7, end);
		String mdata = "";
		try {
			JSONObject js = new JSONObject(webNews);
			// A missing "data" key throws JSONException, which leaves mdata as the empty string.
			String data = js.get("data").toString();
			mdata = transformCharacter(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mdata;
	}

	/***
	 * 获取本地新闻文章
	 * 
	 * @param id:
	 *            本地文章ID
	 * @return String：文章
	 */

	private String getLocalNews(String id, Context c) {
		// No envelope unwrapping is needed here because the service already returns JSON text; an
		// empty reply fails to parse and yields an empty result.
		String newsDetail = NewsWebService.getArticleDetail(id, c);
		Log.i("tag", newsDetail + "----------");
		String mdata = "";
		try {
			JSONObject js = new JSONObject(newsDetail);
			String data = js.get("data").toString();
			mdata = transformCharacter(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mdata;
	}

	private void loadingWeb(WebView web, String content) {
		WebSettings webSettings = web.getSettings();
		// A wide viewport with overview mode fits pages laid out for a wide screen to the screen
		// width, and zoom lets the reader enlarge them.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		Log.i("tag", content + "========================");
		// A null encoding means the content is not base64, and the MIME type carries the charset.
		web.loadData(content, "text/html; charset=UTF-8", null);
	}

	// 转义 loadData 中会被误解析的字符
	private String transformCharacter(String data) {
		// The extra capacity of 100 leaves room for escapes, because each escaped char grows from
		// one to three chars.
		StringBuilder buffer = new StringBuilder(data.length() + 100);
		char[] chars = data.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char ch = data.charAt(i);
			// Only these three characters are replaced: "50% #1" becomes "50%25 %231".
			switch (ch) {
			case '%':
				buffer.append("%25");
				break;
			case '\'':
				buffer.append("%27");
				break;
			case '#':
				buffer.append("%23");
				break;
			default:
				buffer.append(ch);
				break;
			}
		}
		return buffer.toString();
	}

	/**
	 * Takes one string, either a URL or an id, and yields the article text; the fetch runs in
	 * doInBackground, off the UI thread.
	 */
	class LoadNewsTask extends AsyncTask<String, Void, String> {
		/**
		 * Also read by onDestroy so the dialog can be dismissed if the activity goes away
		 * mid-load.
		 */
		private ProgressDialog m_pDialog;

		@Override
		protected void onPreExecute() {
			if (c != null) {
				tvReload.setVisibility(View.GONE);
				m_pDialog = new ProgressDialog(c);
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				m_pDialog.setTitle("文章");
				m_pDialog.setMessage("正在加载文章");
				m_pDialog.setIndeterminate(false);
				m_pDialog.setCancelable(true);
				if (m_pDialog != null) {
					// The back key can still cancel the load, but a stray tap outside the dialog
					// cannot.
					m_pDialog.setCanceledOnTouchOutside(false);
					m_pDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									// cancel(true) means onPostExecute will not run, so the dialog
									// dismisses itself here.
									LoadNewsTask.this.cancel(true);
									dialog.dismiss();
								}
							});
					m_pDialog.show();
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String data;
			if (params[0].contains("http")) {
				data = getWebNews(params[0]);
			} else {
				data = getLocalNews(params[0], c);
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			if (data == null) {
				Log.i("新闻加载的数据", "数据为null");
			} else {
				Log.i("新闻加载的数据", data);
			}
			// An empty result shows the retry link, but the empty string is still passed to
			// loadingWeb below.
			if (TextUtils.isEmpty(data)) {
				showReload();
			}
			if (m_pDialog != null && m_pDialog.isShowing()) {
				m_pDialog.dismiss();
			}
			loadingWeb(myWebView, data);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy keeps a late result from reaching onPostExecute, and
		// dismissing the dialog closes its window along with the activity.
		if (task != null) {
			task.cancel(true);
			if (task.m_pDialog != null && task.m_pDialog.isShowing()) {
				task.m_pDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up button closes the activity.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	
	/**
	 * Shows the failure text followed by a clickable "重试" span that calls reload;
	 * LinkMovementMethod is what lets the span receive taps.
	 */
	public void showReload() {
		try {
			tvReload.setVisibility(View.VISIBLE);
			String text1 = "重试";

			SpannableString spannableString1 = new SpannableString(text1);

			spannableString1.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					reload();
				}
			}, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置给对应文字添加点击响应事件
			tvReload.setText("加载文章失败,");
			tvReload.append(spannableString1);
			tvReload.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
		}
	}

	/**
	 * Retries with the same source choice as onCreate, url if present and otherwise id, and
	 * overwrites the old task reference.
	 */
	public void reload() {
		(task = new LoadNewsTask()).execute(TextUtils.isEmpty(url) ? id : url);
	}
}
