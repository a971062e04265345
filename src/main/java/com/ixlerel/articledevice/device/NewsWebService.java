/*
 * Fetches article lists in two independent ways. getArticleList queues an AsyncTask that calls the
 * SOAP service off the main thread and turns the reply into a string tagged "R@@", or into an
 * empty string. onPostExecute then splits that string on "@@" and routes it to the callback's
 * success or error method. getGDGSNews is synchronous and separate: it parses an HTML index page
 * with Jsoup into NewsArticle items.
 */
package com.ixlerel.articledevice.device;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.picnews.common.Common;
import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.service.YiYeHttpTransport;
import com.ixlerel.picnews.utils.JsonUtils;
import com.ixlerel.xgmsb.common.xgmsbUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class NewsWebService {

	public static String WS_NEWS_SERVICE_URL = "http://203.0.113.27/TaxAppSearch/services/ObvaLixService";

	public static String WS_NAME_SPACE = "http://ws.obvalix";

	public void getArticleList(String type, int currentPage, int pageSize,
			Context c, xgmsbUtil.AsyncTaskCallback atc) {

		new NewsWebService.ArticleAsyncTask(type, currentPage, pageSize, c, atc)
				.execute();
	}

	/**
	 * Runs on the background thread and returns "" when any step throws or the reply's data array
	 * is empty. Otherwise it returns "R@@" plus the converted JSON text, which is the tag
	 * onPostExecute looks for.
	 */
	private String getArticleList(String type, int currentPage, int pageSize,
			Context c) {

		try {
			YiYeHttpTransport ht = new YiYeHttpTransport(WS_NEWS_SERVICE_URL,
					12000);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					100);
			SoapObject soapobject = new SoapObject(WS_NAME_SPACE,
					"getArticleList");
			soapobject.addProperty("type", type);
			soapobject.addProperty("currentPage", currentPage);
			soapobject.addProperty("pageSize", pageSize);
			soapobject.addProperty("appName",
					new NowAreaValue().NowAreaCityValue3(c));
			envelope.bodyOut = soapobject;
			ht.call(WS_NAME_SPACE + "/" + "getArticleList", envelope);
			if (envelope.getResponse() != null) {
				SoapObject soResult = (SoapObject) envelope.bodyIn;

				String result = soResult.toString();
				// The reply's toString form is converted to JSON and parsed only to test whether
				// its data array is empty; a missing data key throws and the method returns "".
				String newResult = JsonUtils.changeToJsonStr(result);
				JSONArray js = new JSONObject(newResult).getJSONArray("data");
				if (js.length() == 0) {
					result = "";
				}else{
					result = "R@@" + JsonUtils.changeToJsonStr(result);

				}
				return result;

			}
		} catch (Exception e) {
			System.out.println("error");
			e.printStackTrace();
		}
		return "";
	}

	/** 获取国地税头条新闻 */
	public static NewsArticleList getGDGSNews(String docs, String PageType,
			String baseURL, int page, Context mContext) {
		// Returns null when parsing throws, and an empty list when no item matches the selector.
		System.out.println("探讨获取网络文章的步骤耗时");
		try {
			String pageStr = "index.html";
			if (page > 1) {
				pageStr = "index_" + (page - 1) + ".html";
			}

			String catUrl = baseURL + pageStr;
			System.out.println("网络文章连接");

			Document doc = Jsoup.parse(docs);
			System.out.println("网络文章解析");
			/* 获取政策资讯列表 */
			String contextName;
			String write_date1;
			// Policy-news pages use a different list container and date element from other types,
			// so both selectors are chosen together.
			if (Common.TYPE_POLICYNEWS.equals(PageType)) {
				contextName = "div.fg_article ul li";
				write_date1 = "div.fg_article_date";
			} else {
				contextName = "div.newslist ul li";
				write_date1 = "span";
			}
			Elements news = doc.select(contextName);

			NewsArticleList nal = new NewsArticleList();
			for (Element newItem : news) {
				NewsArticle na = new NewsArticle();
				// attr on the selection gives the first link's href, or "" when the item has no
				// link.
				String rel_url = newItem.select("a").attr("href");
				String url = "";
				if (rel_url.contains("www.") || rel_url.contains("http://") || rel_url.contains("https://")) {// 绝对路径
					url = rel_url;
				} else {
					if (rel_url.contains("../") || rel_url.length() < 2) {
						url = baseURL + rel_url;
					} else {
						// Here the first two characters are dropped, so "./a.html" becomes base +
						// "a.html". An href shorter than two characters is appended to the base
						// as it is.
						url = baseURL + rel_url.substring(2);
					}
				}
				na.setUrl(url);

				// SortComparator later parses this text as yyyy-MM-dd and puts empty or unreadable
				// dates last.
				String write_date = newItem.select(write_date1).text();
				na.setWrite_date(write_date);

				String title = newItem.select("a").text();
				na.setTitle(title);

				// Fields the HTML does not supply are set to empty strings instead of being left
				// null.
				na.setWriter("");
				na.setFrom("");
				na.setId("");
				String articleIconUrl = "";
				na.setSmall_image(articleIconUrl);
				na.setText("");

				nal.add(na);
			}
			System.out.println("网络文章解析结束");
			return nal;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A non-static inner class, so each task can call the enclosing object's private
	 * getArticleList.
	 */
	class ArticleAsyncTask extends AsyncTask<String, String, String> {

		private String mType;
		private int mCurrentPage;
		private int mPageSize;
		private Context mContext;
		private xgmsbUtil.AsyncTaskCallback Atc;

		public ArticleAsyncTask(String type, int currentPage, int pageSize,
				Context c) {
			mType = type;
			mCurrentPage = currentPage;
			mPageSize = pageSize;
			mContext = c;
		}

		/**
		 * With the four-argument constructor Atc stays null, and every callback below is skipped.
		 */
		public ArticleAsyncTask(String type, int currentPage, int pageSize,
				Context c, xgmsbUtil.AsyncTaskCallback atc) {
			this(type, currentPage, pageSize, c);
			Atc = atc;
		}

		@Override
		protected String doInBackground(String... params) {
			return getArticleList(mType, mCurrentPage, mPageSize, mContext);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (Atc != null) {
				Atc.CancelCallback();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (Atc != null) {
				// An empty result covers both a failed call and an empty data array, and both are
				// reported as no content.
				if ( TextUtils.isEmpty(result)) {
					Atc.ErrorCallback("没有任何内容");
				} else {
					String[] resultX = result.split("@@");
					// A result whose tag is neither "E" nor "R" triggers no callback.
					if (resultX[0].equals("E")) {
						Atc.ErrorCallback(resultX[1]);
					} else if (resultX[0].equals("R")) {
						Atc.SuccessCallback(resultX[1]);
					}
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (Atc != null) {
				Atc.ProgressCallback(values[0]);
			}
		}

		@Override
		protected void onPreExecute() {
			// The callback's PostExecuteCallback is invoked here, on the UI thread, before
			// doInBackground starts.
			super.onPreExecute();
			if (Atc != null) {
				Atc.PostExecuteCallback();
			}
		}

	}

}
