/*
 * Fetches web pages with Jsoup and extracts article lists and article bodies from them. An
 * instance holds one connection and its URL, and getDocument fetches either by GET or by POST with
 * form data. The instance methods pass the fetched page and the stored URL on to static parsers,
 * which can also be called directly with a Document already in hand. The parsers match fixed CSS
 * selectors and turn relative links into full ones against a base URL.
 */
package com.gartevex.obvalix.common;

import android.util.Log;

import com.gartevex.obvalix.model.ArticleHtml;
import com.gartevex.obvalix.model.ArticlesListItem;
import com.gartevex.obvalix.model.ArticlesLists;

import java.io.IOException;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YiYeCatcher {

	/**
	 * Created once in the constructor and reused by every fetch on this instance.
	 */
	Connection mConnection;
	String mUrl;

	public YiYeCatcher(String url) {
		mConnection = Jsoup.connect(url);
		mUrl = url;
	}

	/**
	 * Sends the map as POST form data. Returns null when the request fails; the parsing methods
	 * treat a null document as an empty page.
	 */
	public Document getDocument(Map<String, String> condition) {
		Document doc = null;
		try {
			doc = mConnection.data(condition).post();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}

	public Document getDocument() {
		Document doc = null;
		try {
			doc = mConnection.get();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return doc;
	}

	public ArticlesLists getPolicyListItems(Map<String, String> condition) {
		return getPolicyListItems(getDocument(condition));
	}

	public ArticlesLists getPolicyListItems() {
		return getPolicyListItems(getDocument());
	}

	public ArticlesLists getPolicyListItems(Document doc) {
		return getPolicyListItems(doc, mUrl);
	}

	public static ArticlesLists getPolicyListItems(Document doc, String baseUrl) {
		ArticlesLists list = new ArticlesLists();
		// A null document becomes an empty one, so a failed fetch yields an empty list with state
		// -1 instead of an exception.
		if (doc == null)
			doc = new Document(baseUrl);

		Elements articles = doc.select("div.fg_article ul li");
		for (Element article : articles) {
			ArticlesListItem item = new ArticlesListItem();
			item.setTitleName(article.select("div.fg_article_title").text());
			item.setDate(article.select("div.fg_article_date").text());
			item.setFwh(article.select("div.fg_article_no").text());
			String url = article.select("div.fg_article_title a").attr("href");
			if (url.contains("http://") || url.contains("https://")) {
				item.setArticlesUrl(url);
			} else {
				// Relative links are taken to start with two characters such as "./", which are
				// dropped, so "./a/t1.html" becomes baseUrl + "a/t1.html". An item without a link
				// has an empty href and gets the base URL.
				item.setArticlesUrl(url.length() >= 2 ? baseUrl + url.substring(2) : baseUrl + url);
			}
			list.add(item);
		}

		String pageCount = doc.select("div.xx_list_head form input[name=nPageCount]").attr(
				"value");
		// The total page count comes from a hidden form field. When the field is absent, the total
		// index is left unset, and a value that isn't a number throws NumberFormatException.
		if (!pageCount.equals("")) {
			list.setTotalIndex(Integer.parseInt(pageCount));
		}
		if (articles.size() <= 0)
			list.setState(-1);
		return list;
	}

	public static ArticlesLists getNewsListItems(Document doc, String baseUrl) {
		ArticlesLists list = new ArticlesLists();

		// Unlike getPolicyListItems, this doesn't replace a null doc, so doc must be non-null, and
		// relative hrefs are appended to baseUrl unchanged.
		Elements articles = doc.select("div.newslist ul li");
		for (Element article : articles) {
			ArticlesListItem item = new ArticlesListItem();
			item.setTitleName(article.select("a").text());
			item.setDate(article.select("span").text());
			String url = article.select("a").attr("href");
			if (url.contains("http://") || url.contains("https://")) {
				item.setArticlesUrl(url);
			} else {
				item.setArticlesUrl(baseUrl + url);
			}
			list.add(item);
		}

		if (articles.size() <= 0)
			list.setState(-1);
		return list;
	}

	public ArticleHtml getArticleHtml() {
		return getArticleHtml(getDocument(), mUrl);
	}

	public static ArticleHtml getArticleHtml(Document doc, String url) {
		if (doc == null)
			doc = new Document(url);
		return new ArticleHtml(getArticleSummaryHtml(doc), getArticleContentHtml(doc, url));
	}

	public static String getArticleSummaryHtml(Document doc) {
		String content = "";
		Elements header = doc.select("div#art_content");
		Log.i("Cat", "zc");
		// The parts are appended in the order of this array, not their page order, and a missing
		// part adds an empty string.
		String[] keys = { "div.contenttitle", "div.show_docnumber", "div.flfg_sub",
				"div.contentdata", "div.contentinf" };
		for (String key : keys) {
			Elements sub = header.select(key);
			content += sub.outerHtml();
		}
		Log.i("Cat", "zccccc");
		return content;
	}

	public static String getArticleContentHtml(Document doc, String url) {
		String content = "";
		Elements header = doc.select("div#art_content");
		Elements sub;
		sub = header.select("div.contentpp");
		// Style elements are removed from the selection before it is serialized, so their CSS
		// doesn't reach the output.
		sub.select("style").remove();
		content += sub.outerHtml();

		sub = header.select("div.relnews");
		// Without a related-links block, only the body HTML is returned.
		if (sub == null||sub.size()==0) {
			return content;
		}
		sub.select("style").remove();
		Elements es = sub.select("A");
		Element e;
		String uri;
		for (int i = 0; i < es.size(); i++) {
			e = es.get(i);
			if (!e.attr("href").contains("http")) {
				// 如果地址没有包含http开头
				uri = url;
				// When the page URL ends in a file name such as "p.html", everything after its
				// last "/" is cut so that links resolve against its directory; otherwise the URL
				// is used as it is.
				if (url.contains(".html")) {// 文件名的处理
					int lastIndex = url.lastIndexOf("/") + 1;
					uri = url.substring(0, lastIndex);
				}
				// Keeps the href from its first "/", so "./att/f.doc" gives "/att/f.doc". An href
				// with no "/" gets a "/" put before it.
				String FileName = e.attr("href").indexOf("/") < 0 ? "/" + e.attr("href")
						: e.attr("href").substring(e.attr("href").indexOf("/"),
						e.attr("href").length());// 加上了"/"这个符号.
				String htmlurl = uri + FileName;
				// 改写为完整地址.
				e.attr("href", htmlurl);
			}
			// Every link in the block, rewritten or already absolute, is appended after an
			// attachment label and followed by a line break.
			content += "附件：";
			content += e.outerHtml();
			content += "<br>";
		}
		return content;
	}
}
