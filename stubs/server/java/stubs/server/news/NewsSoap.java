package stubs.server.news;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ObvaLix;
import stubs.server.StubServer;
import stubs.server.news.ArticleStore.Article;

/**
 * The ObvaLixService article methods (getArticleList, GetWebSite, GetGraphicNewsListDetails) answered
 * from the article store, and getTaxRemindVersion from the calendar the server holds
 * (stubs/server/data/news/tax_calendar.xml).
 */
final class NewsSoap {

	static final String UPLOAD = "/TaxAppSearch/upload/";

	private NewsSoap() {
	}

	static void register() {
		ObvaLix.on("getArticleList", s -> articleList(s.get("type"), Integer.parseInt(s.get("currentPage")),
				Integer.parseInt(s.get("pageSize")), s.get("appName")));
		ObvaLix.on("GetWebSite", s -> {
			Article a = ArticleStore.get().byUrl(s.get("url"));
			return data(a == null ? "" : Portal.articlePage(a));
		});
		ObvaLix.on("GetGraphicNewsListDetails", s -> {
			Article a = ArticleStore.get().byId(s.get("id"));
			return data(a == null || a.onPortal() ? "" : "<h3>" + Portal.esc(a.title) + "</h3><p>" + a.date + " "
					+ Portal.esc(a.source) + "</p>" + ArticleStore.bodyHtml(a));
		});
		ObvaLix.on("getTaxRemindVersion", s -> {
			String xml = new String(Files.readAllBytes(calendar().toPath()), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<version value=\"([^\"]*)\"").matcher(xml);
			return m.find() && m.group(1).equals(s.get("version")) ? "0" : xml;
		});
	}

	static File calendar() {
		return new File(StubServer.dataDir(), "news/tax_calendar.xml");
	}

	/** Page CURRENTPAGE (from 1) of PAGESIZE back-end articles: {"data":[{id,title,write_date,small_image}]}. */
	static String articleList(String type, int currentPage, int pageSize, String appName) {
		List<Article> all = ArticleStore.get().backEnd(type, appName);
		StringBuilder sb = new StringBuilder("{\"data\":[");
		int from = Math.max(0, (currentPage - 1) * pageSize);
		for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
			Article a = all.get(i);
			sb.append(i > from ? "," : "").append("{\"id\":\"").append(a.id).append("\",\"title\":")
					.append(json(a.title)).append(",\"write_date\":\"").append(a.date).append("\",\"small_image\":\"")
					.append(a.image ? "http://203.0.113.27" + UPLOAD + a.imageName() : "").append("\"}");
		}
		return sb.append("]}").toString();
	}

	/** The picture of a back-end article (UPLOAD + its image name). */
	static void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(UPLOAD.length());
		for (Article a : ArticleStore.get().articles) {
			if (!a.onPortal() && a.image && a.imageName().equals(name)) {
				StubServer.send(ex, 200, "image/png", Portal.png(Integer.parseInt(a.id)));
				return;
			}
		}
		StubServer.send(ex, 404, "text/plain", "no such picture");
	}

	static String data(String html) {
		return "{\"data\":" + json(html) + "}";
	}

	static String json(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
