/*
 * Wraps one Apache DefaultHttpClient for asynchronous GET and POST calls on Android, and adds a
 * static jsoup scrape of a news list. doGet and doPost each run the request in an AsyncTask's
 * doInBackground and reduce the outcome to a body string. In onPostExecute they call
 * successCallback when that string is non-empty and failCallback otherwise, so an empty 200 body
 * also counts as failure. doPost sends and refreshes a session cookie held in the static
 * YiYe_SESSION_Value, which every instance shares, so a POST that receives the cookie must finish
 * before later POSTs can send it.
 */
package com.gartevex.obvalix.common;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.gartevex.obvalix.model.NewsHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YiYeHttpClient {
	static final String TAG = "YiYeHttpClinet";
	/**
	 * Shared by every request from this instance; its cookie store is where doPost looks for the
	 * session cookie after a 200 response.
	 */
	private DefaultHttpClient mHttpClient;
	/**
	 * Process-wide session id, written by doPost and sent in every doPost Cookie header; it starts
	 * empty, so the first POST sends "JSESSIONID=" with no value.
	 */
	public static String YiYe_SESSION_Value = "";

	public YiYeHttpClient() throws Exception {
		HttpParams httpParams = new BasicHttpParams();
		// Allows up to 20 s to connect and then up to 5 s of socket silence before a read fails;
		// either timeout becomes an IOException in the background task and ends in failCallback.
		HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// Redirects are not followed automatically; a 302 is reported to the caller.
		HttpClientParams.setRedirecting(httpParams, false);

		String androidDefaultUserAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		HttpProtocolParams.setUserAgent(httpParams, androidDefaultUserAgent);
		HttpProtocolParams.setContentCharset(httpParams, "GBK");
		mHttpClient = new DefaultHttpClient(httpParams);
		// Picks a proxy for each request from the default ProxySelector, or connects directly when
		// it returns none.
		mHttpClient.setRoutePlanner(new org.apache.http.impl.conn.SystemDefaultRoutePlanner(java.net.ProxySelector.getDefault()));
	}

	/**
	 * Called on the main thread with a non-empty response body.
	 */
	public interface SuccessCallback {
		public void onSuccess(String body);
	}

	/**
	 * Called on the main thread after a failed request, a non-200 status or an empty body; it gets
	 * no detail about which of these happened.
	 */
	public interface FailCallback {
		public void onFail();
	}

	/**
	 * GET 请求
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @param successCallback
	 *            成功时的调用事件
	 * @param failCallback
	 *            失败时的调用事件
	 * @throws Exception
	 */
	public void doGet(String url, final Map params,
			final SuccessCallback successCallback,
			final FailCallback failCallback) throws Exception {

		new AsyncTask<Void, Void, String>() {
			// The anonymous task copies url into tUrl so that the query string can be appended
			// without changing the parameter.
			String tUrl = url;

			@Override
			protected String doInBackground(Void... unused) {
				String strResult = "";
				String paramStr = "";
				if (params != null) {
					Iterator iter = params.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						Object key = entry.getKey();
						Object val = entry.getValue();
						paramStr = paramStr + "&" + Uri.encode(String.valueOf(key)) + "=" + Uri.encode(String.valueOf(val));
					}
				}
				// Each pair is added as "&key=value", then the first "&" becomes "?". For example,
				// {a=1, b=2} adds "?a=1&b=2", in the map's iteration order. Keys and values are
				// percent-encoded as UTF-8, so "a b" is sent as "a%20b".
				if (!paramStr.equals("")) {
					paramStr = paramStr.replaceFirst("&", "?");
					tUrl += paramStr;
				}
				HttpGet httpRequest = new HttpGet(tUrl);
				try {
					// Any status other than 200, including 302 because redirects are off, leaves
					// strResult empty; the entity is consumed so the connection can be reused.
					HttpResponse httpResponse = mHttpClient.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						strResult = EntityUtils.toString(httpResponse
								.getEntity());
					} else {
						EntityUtils.consume(httpResponse.getEntity());
					}
				} catch (ClientProtocolException e) {
					// Network errors are only logged, and the empty result then reaches
					// failCallback.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.v("strResult", strResult);
				return strResult;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread after doInBackground; an empty string is the only failure
				// signal, whatever caused it.
				if (!result.equals("")) {
					if (successCallback != null) {
						successCallback.onSuccess(result);
					}
				} else {
					if (failCallback != null)
						failCallback.onFail();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	public void doPost(final String url, final List<NameValuePair> params,
			final SuccessCallback successCallback,
			final FailCallback failCallback) throws Exception {
		new AsyncTask<Void, Void, String>() {
			// The cookie name is used both in the request header and in the search of the cookie
			// store after a response.
			String tag = "JSESSIONID";

			@Override
			protected String doInBackground(Void... unused) {
				String strResult = "";

				HttpPost httpRequest = new HttpPost(url);

				try {
					if (params != null && params.size() > 0) {
						// 设置post运行参数
						httpRequest.setEntity(new UrlEncodedFormEntity(params,
								"UTF-8"));
					}

					// 设置Cookie
					if (!tag.equals("")) {
						// The header is built by hand from the static value, so every instance
						// carries the same session.
						httpRequest.setHeader("Cookie", tag + "="
								+ YiYe_SESSION_Value);
						Log.i("YiYeHttpClinet", "设置JSESSIONID");
					}

					// 执行post方法
					HttpResponse httpResponse = mHttpClient.execute(httpRequest);
					httpResponse.setHeader("Content-Type",
							"text/xml;charset=gbk");// gb2312

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						byte[] data = EntityUtils.toByteArray(httpResponse
								.getEntity());
						// The body is decoded as UTF-8 from raw bytes, whatever charset the
						// response declares.
						String info = new String(data, "UTF-8");
						strResult = info;
						// Takes the first cookie named JSESSIONID in the client's store as the
						// shared session value; if there is none, the previous value stays.
						CookieStore cooks = mHttpClient.getCookieStore();
						List<Cookie> cookies = cooks.getCookies();
						for (int i = 0; i < cookies.size(); i++) {
							if (tag.equals(cookies.get(i).getName())) {
								YiYe_SESSION_Value = cookies.get(i).getValue();
								Log.i("YiYeHttpClinet", "获取到Session");
								break;
							}
						}
					} else if (httpResponse.getStatusLine().getStatusCode() == 302) {// 重定向
						// The client does not follow the redirect, so a 302 ends as an empty
						// result and then as failCallback.
						strResult = "";
						EntityUtils.consume(httpResponse.getEntity());
						Log.i("YiYeHttpClinet", "302 页面跳转");
					} else {
						EntityUtils.consume(httpResponse.getEntity());
						Log.i(
								"YiYeHttpClinet",
								"状态码 : "
										+ httpResponse.getStatusLine()
												.getStatusCode());
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.v("strResult", strResult);
				return strResult;
			}

			@Override
			protected void onPostExecute(String result) {
				if (!result.equals("")) {
					if (successCallback != null) {
						successCallback.onSuccess(result);
					}
				} else {
					if (failCallback != null)
						failCallback.onFail();
				}
				super.onPostExecute(result);
			}
		}.execute();
	}
	/**
	 * Fetches url synchronously on the calling thread, so on Android it must not run on the main
	 * thread. Each li under div.fg_article ul yields one NewsHeader holding the text of its title
	 * and date divs, or empty text when a div is missing. On an IOException it returns the empty
	 * list.
	 */
	public static List<NewsHeader> getNewsHeader(String url){
		List<NewsHeader>newHeaderList = new ArrayList<NewsHeader>();
		try {
			Document doc = Jsoup.connect(url).get();
			Elements elementArr = doc.select("div.fg_article ul li");
			NewsHeader newHeader = null;
			for(Element divEle:elementArr){
				newHeader = new NewsHeader();				
				newHeader.setTitle(divEle.select("div.fg_article_title").text());
				newHeader.setDate(divEle.select("div.fg_article_date").text());
				newHeaderList.add(newHeader);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return newHeaderList;
	}
}
