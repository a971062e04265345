package stubs.server.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.server.StubServer;
import stubs.server.news.ArticleStore.Article;

/**
 * Stand-in for the tax portal (portal. and www. hosts): directory list pages (index.html, index_N.html),
 * article pages, their images and attachments, and the regulation search page, all generated from the
 * article store in the markup the app's selectors read. News directories list as div.newslist, regulation
 * directories (under /xxgk/ssfg/) as div.fg_article with the page count form.
 */
final class Portal implements HttpHandler {

	static final int PAGE_SIZE = 5;
	static final String SEARCH = "/wcm/extends/web/search/fgksearch.jsp";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String url = "http://" + StubServer.host(ex) + path;
		if (path.equals(SEARCH)) {
			search(ex);
			return;
		}
		String dir = url.substring(0, url.lastIndexOf('/') + 1);
		String name = url.substring(dir.length());
		if (name.isEmpty() || name.matches("index(_\\d+)?\\.html")) {
			listPage(ex, dir, name.startsWith("index_") ? Integer.parseInt(name.replaceAll("\\D", "")) : 0);
			return;
		}
		Article a = ArticleStore.get().byUrl(url);
		if (a == null) {
			StubServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>");
		} else if (name.endsWith(".png")) {
			StubServer.send(ex, 200, "image/png", png(Integer.parseInt(a.id)));
		} else if (name.endsWith(".html")) {
			StubServer.send(ex, 200, "text/html; charset=utf-8", articlePage(a));
		} else {
			StubServer.send(ex, 200, "application/octet-stream", a.title.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Page INDEX (0 = index.html) of directory DIR; a page past the last one is not there. */
	private void listPage(HttpExchange ex, String dir, int index) throws IOException {
		List<Article> all = ArticleStore.get().inDir(dir);
		int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		if (index >= pages) {
			StubServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>");
			return;
		}
		List<Article> page = all.subList(index * PAGE_SIZE, Math.min(all.size(), (index + 1) * PAGE_SIZE));
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>列表</title></head><body>");
		if (dir.contains("/xxgk/ssfg/")) {
			sb.append(regulations(page, pages, dir));
		} else {
			sb.append("<div class=\"newslist\"><ul>");
			for (Article a : page) {
				sb.append("<li><a href=\"").append(href(a, dir)).append("\">").append(esc(a.title))
						.append("</a><span>").append(a.date).append("</span></li>");
			}
			sb.append("</ul></div>");
		}
		sb.append("</body></html>");
		StubServer.send(ex, 200, "text/html; charset=utf-8", sb.toString());
	}

	/** Relative to the list page ("./201612/t..."), absolute when BASE is null. */
	private static String href(Article a, String base) {
		return base == null ? a.url() : "." + a.url().substring(a.dir.length() - 1);
	}

	private static String regulations(List<Article> page, int pages, String base) {
		StringBuilder sb = new StringBuilder();
		sb.append("<div class=\"xx_list_head\"><form><input type=\"hidden\" name=\"nPageCount\" value=\"")
				.append(pages).append("\"></form></div><div class=\"fg_article\"><ul>");
		for (Article a : page) {
			sb.append("<li><div class=\"fg_article_title\"><a href=\"").append(href(a, base)).append("\">")
					.append(esc(a.title)).append("</a></div><div class=\"fg_article_date\">").append(a.date)
					.append("</div><div class=\"fg_article_no\">").append(esc(a.fwh)).append("</div></li>");
		}
		return sb.append("</ul></div>").toString();
	}

	/** The regulation search: a POST of the search form; pages of nPageCount results, links absolute. */
	private void search(HttpExchange ex) throws IOException {
		Map<String, String> f = form(StubServer.body(ex) + "&" + nz(ex.getRequestURI().getRawQuery()));
		List<Article> found = ArticleStore.get().searchRegulations(nz(f.get("searchtitle")), nz(f.get("searchword_gk")),
				nz(f.get("fgzh")), nz(f.get("fgStartDate")), nz(f.get("fgEndDate")));
		int size = f.containsKey("nPageCount") ? Math.max(1, Integer.parseInt(f.get("nPageCount"))) : 20;
		int page = f.containsKey("sPage_gk") ? Math.max(1, Integer.parseInt(f.get("sPage_gk"))) : 1;
		int pages = Math.max(1, (found.size() + size - 1) / size);
		int from = Math.min(found.size(), (page - 1) * size);
		List<Article> shown = found.subList(from, Math.min(found.size(), from + size));
		StubServer.send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body>"
				+ regulations(shown, pages, null) + "</body></html>");
	}

	static String articlePage(Article a) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(a.title))
				.append("</title></head><body><div class=\"newscontent\" id=\"art_content\"><div class=\"contenttitle\">")
				.append(esc(a.title)).append("</div>");
		if (!a.fwh.isEmpty()) {
			sb.append("<div class=\"show_docnumber\">").append(esc(a.fwh)).append("</div>");
		}
		sb.append("<div class=\"contentdata\">发布日期：<span>").append(a.date).append("</span> 来源：<span>")
				.append(esc(a.source)).append("</span></div><div class=\"contentpp\" id=\"contentpp\">")
				.append(ArticleStore.bodyHtml(a)).append("</div>");
		if (!a.attach.isEmpty()) {
			sb.append("<div class=\"relnews\"><a href=\"./P0").append(a.id).append(".")
					.append(a.attach.substring(a.attach.lastIndexOf('.') + 1)).append("\">").append(esc(a.attach))
					.append("</a></div>");
		}
		return sb.append("</div></body></html>").toString();
	}

	/** A small picture in a colour of its own per article. */
	static byte[] png(int seed) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((seed % 12) / 12f, 0.5f, 0.9f));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> form(String text) throws IOException {
		Map<String, String> m = new HashMap<>();
		for (String kv : text.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
