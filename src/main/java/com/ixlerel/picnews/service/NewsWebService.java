/*
 * Fetches news content in two ways: SOAP calls to a fixed web service endpoint (article list,
 * article detail and a proxied page fetch), and HTML scraping of a news site with Jsoup. The SOAP
 * methods share one pattern: build a SoapObject under WS_NAME_SPACE, send it through
 * YiYeHttpTransport with a timeout, and turn the response body into a string, returning an empty
 * string or null when an exception is caught. getGDGSNews scrapes one list page into a
 * NewsArticleList with empty icons. getGDGSNewsIcon and getgsxw then fill in the icons by loading
 * each article through an ACache keyed by article URL and taking its first image.
 */
package com.ixlerel.picnews.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.YiYeUrlToData;
import com.gartevex.obvalix.model.Articles;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.picnews.common.Common;
import com.ixlerel.picnews.model.NewsArticle;
import com.ixlerel.picnews.model.NewsArticleList;
import com.ixlerel.picnews.utils.JsonUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class NewsWebService {
	// 新闻栏目服务地址
	public static  String WS_NEWS_SERVICE_URL = "http://203.0.113.27/TaxAppSearch/services/ObvaLixService";
	/**
	 * The SOAPAction of each call is this namespace plus "/" plus the method name.
	 */
	public static String WS_NAME_SPACE = "http://ws.obvalix";

	// 获取文章列表
	public static String getArticleList(String type, int currentPage,
			int pageSize, Context c) {
		try {
			YiYeHttpTransport ht = new YiYeHttpTransport(WS_NEWS_SERVICE_URL,
					12000);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);

			SoapObject soapobject = new SoapObject(WS_NAME_SPACE,
					"getArticleList");

			soapobject.addProperty("type", type);
			soapobject.addProperty("currentPage", currentPage);
			soapobject.addProperty("pageSize", pageSize);
			soapobject.addProperty("appName", new NowAreaValue()
					.NowAreaCityValue3(c));
			envelope.bodyOut = soapobject;
			ht.call(WS_NAME_SPACE + "/" + "getArticleList", envelope);
			// A non-null response only gates the read; the whole bodyIn object is stringified and
			// converted by JsonUtils into JSON text.
			if (envelope.getResponse() != null) {
				SoapObject soResult = (SoapObject) envelope.bodyIn;
				String result = soResult.toString();
				String newResult = JsonUtils.changeToJsonStr(result);
				JSONObject jo = new JSONObject(newResult);
				JSONArray js = jo.getJSONArray("data");
				// An empty data array returns "", the same value as a failure, so callers cannot
				// tell an empty result from an error.
				if (js.length() == 0) {
					return "";
				} else {
					return JsonUtils.changeToJsonStr(result);
				}
			}

		} catch (Exception e) {
			System.out.println("error");
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取该链接的网站信息
	 * 
	 * @param url
	 * @return
	 */
	public static String GetWebSite(String url) {
		try {
			// Uses a 5000 ms timeout, compared with 12000 ms for list requests.
			YiYeHttpTransport ht = new YiYeHttpTransport(WS_NEWS_SERVICE_URL,
					5000);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			SoapObject soapobject = new SoapObject(WS_NAME_SPACE,
					"GetWebSite");
			soapobject.addProperty("url", url);
			envelope.bodyOut = soapobject;

			ht.call(WS_NAME_SPACE + "/" + "GetWebSite", envelope);

			if (envelope.getResponse() != null) {
				SoapObject soResult = (SoapObject) envelope.bodyIn;
				// The raw SoapObject string is returned without JSON conversion; WebViewAty cuts
				// the JSON out from between "return=" and the last semicolon itself.
				return soResult.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null here, unlike the empty string the other SOAP methods return on failure.
		return null;
	}

	// 获取图文新闻详情
	public static String getArticleDetail(String id, Context c) {
		try {
			YiYeHttpTransport ht = new YiYeHttpTransport(WS_NEWS_SERVICE_URL,
					5000);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);

			SoapObject soapobject = new SoapObject(WS_NAME_SPACE,
					"GetGraphicNewsListDetails");

			soapobject.addProperty("id", id);
			soapobject.addProperty("appName", new NowAreaValue()
					.NowAreaCityValue3(c));

			envelope.bodyOut = soapobject;
			ht.call(WS_NAME_SPACE + "/" + "GetGraphicNewsListDetails", envelope);
			if (envelope.getResponse() != null) {
				SoapObject soResult = (SoapObject) envelope.bodyIn;
				String result = soResult.toString();
				String newResult = JsonUtils.changeToJsonStr(result);
				return newResult;
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 为广东国税网站文章加上第一张图片作为图标
	 * 
	 * @param nal
	 * @return
	 */
	public static NewsArticleList getGDGSNewsIcon(NewsArticleList nal,
			Context mContext) {
		System.out.println("网络文章图片文章解析开始");
		ACache aCache = ACache.get(mContext);
		// Mutates each article of nal in place and returns the same list.
		for (int i = 0; i < nal.size(); i++) {
			System.out.println("网络文章图片文章解析图片链接");
			String articleIconUrl = "";
			String url = nal.get(i).getUrl();
			Articles articleContent = (Articles) aCache.getAsObject(url);
			// A cached entry whose title, date, body and HTML body are all empty counts as
			// missing, so it is refetched and stored back under the same URL.
			if (articleContent == null
					|| (TextUtils.isEmpty(articleContent.getBody())
							&& TextUtils.isEmpty(articleContent.getDate())
							&& TextUtils.isEmpty(articleContent.getHtmlBody()) && TextUtils
								.isEmpty(articleContent.getTitle()))) {
				articleContent = new YiYeUrlToData()
						.changeUrlToArticlesData(url);
				aCache.put(url, articleContent);
			} // 判空填充
			ArrayList<String> ImgUrls = articleContent.getImageUrls();
			if (ImgUrls != null && ImgUrls.size() > 0) {
				String tempStr = url;
				int pos = tempStr.lastIndexOf("/");
				String imageUrl = ImgUrls.get(0);
				// Image paths are resolved against the article's directory: for url
				// ".../201506/a.html" and image "./p.jpg" the icon becomes ".../201506/./p.jpg".
				// With no images, the icon stays "".
				articleIconUrl = tempStr.substring(0, pos + 1) + imageUrl;
			}
			if (url
					.equals("http://portal.gd-n-tax.gov.cn/pub/gdgsww/ssxc/swyw/tpxw/201506/t20150617_722931.html")) {
				Log.e("张三的图片新闻图片地址", articleIconUrl);
			}

			System.out.println("网络文章图片文章解析图片链接结束");
			nal.get(i).setSmall_image(articleIconUrl);
		}
		System.out.println("网络文章图片文章解析结束");
		return nal;
	}

	/**
	 * 解析广东国税新闻网站
	 * 
	 * @param PageType
	 *            新闻列表类型
	 * @param baseURL
	 * @param page
	 *            页码
	 * @param mContext
	 * @return
	 */
	public static NewsArticleList getGDGSNews(String PageType, String baseURL,
			int page, Context mContext) {
		 Timeoutput("探讨获取网络文章的步骤耗时");
		String pageStr = "index.html";
		NewsArticleList list;
		try {
			// Page 1 is index.html and page n is index_(n-1).html, so page 3 requests
			// index_2.html; baseURL is joined without a separator, so it needs its trailing slash.
			if (page > 1) {
				pageStr = "index_" + (page - 1) + ".html";
			}
			String pageUrl = baseURL + pageStr;
			System.out.println("网络文章连接");
			Document doc = Jsoup.connect(pageUrl).get();
			System.out.println("网络文章解析");
			Elements news;
			String write_date1;
			// Policy news pages use a different list container and date element; other pages take
			// the date from a span inside each item.
			if (Common.TYPE_POLICYNEWS.equals(PageType)) {
				news = doc.select("div.fg_article ul li");
				write_date1 = "div.fg_article_date";
			} else {// 国税新闻网站
				news = doc.select("div.newslist ul li");
				write_date1 = "span";
			}
			list = new NewsArticleList();
			for (Element newItem : news) {
				NewsArticle na = new NewsArticle();
				// 处理网络文章地址和本地文章地址混乱问题
				String url;
				String rel_url = newItem.select("a").attr("href");
				if (!rel_url.contains("www.")
						&& !rel_url.contains("http://") && !rel_url.contains("https://")) {
					if (!rel_url.contains("../") && rel_url.length() >= 2) {
						url = baseURL + rel_url.substring(2);
					} else {
						url = baseURL + rel_url;
					}
				} else {
					url = rel_url;
				}
				na.setUrl(url);
				// 日期选择器随网站类型而定
				String write_date = newItem.select(
						write_date1).text();
				na.setWrite_date(write_date);
				String title = newItem.select("a").text();
				na.setTitle(title);

				// Fields the list page does not provide are set to empty strings rather than left
				// null.
				na.setWriter("");
				String from = "";
				na.setFrom(from);
				String id = "";
				na.setId(id);
				String articleIconUrl = "";
				na.setSmall_image(articleIconUrl);
				// 内容先不获取
				na.setText("");

				list.add(na);
			}
			System.out.println("网络文章解析结束");
		} catch (IOException e1) {
			list = null;
			e1.printStackTrace();
		} catch (Exception e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 输出某条语句和时间
	 */

	public static void Timeoutput(String txt) {
		// Prints the label with the current epoch milliseconds, so the time between two steps can
		// be read from the difference of their outputs.
		Long t = System.currentTimeMillis();
		System.out.println(txt + "  " + t);
	}
	
	/**
	 * 广东国税政务新闻
	 * @param url
	 * @param c
	 * @param al
	 * @return
	 */
	public static NewsArticleList getgsxw(String url,Context c,NewsArticleList al){
		ACache aCache = ACache.get(c);
		
		ArrayList<NewsArticle> articleLists = al.getArrayList();
		ArrayList<NewsArticle> temp_articleLists=new ArrayList<>();
		for(NewsArticle article:articleLists){
			//直接解析
			String articleUrl=article.getUrl();
			Articles articleContent = (Articles) aCache.getAsObject(articleUrl);
			// Unlike getGDGSNewsIcon, a cached entry is reused even when its fields are empty.
			if (articleContent == null) {
				articleContent = new YiYeUrlToData()
						.changeUrlToArticlesData(articleUrl);
				aCache.put(articleUrl, articleContent);
			}
			// The icon is built relative to the article's directory, as in getGDGSNewsIcon;
			// articles without images keep their existing small_image.
			if(articleContent.getImageUrls().size()>0){
				String tempStr=articleUrl;
				int pos=tempStr.lastIndexOf("/");
				String imageUrl=articleContent.getImageUrls().get(0);
				String articleIconUrl = tempStr.substring(0,pos+1)+imageUrl;
				article.setSmall_image(articleIconUrl);
				}
			temp_articleLists.add(article);
		}
			
		//这里替换解析过的数据
		al.setArrayList(temp_articleLists);
		return	al;
	}
}
