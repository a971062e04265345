package stubs.server.news;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.server.StubServer;

/**
 * The stand-in's article store (seed: stubs/server/data/news/articles.tsv): the tax portal's articles,
 * filed by directory, and the back end's own articles, filed by type and app. The portal pages and the
 * article SOAP calls are all computed from it.
 */
final class ArticleStore {

	static final class Article {
		String id, type, app, dir, date, title, source, fwh, attach, body;
		boolean image;

		boolean onPortal() {
			return !"-".equals(dir);
		}

		/** The article page, e.g. DIR201612/t20161210_1001.html; a straight file link for "=x.rar". */
		String url() {
			if (attach.startsWith("=")) {
				return dir + month() + "/P0" + date.replace("-", "") + "_" + id + attach.substring(attach.lastIndexOf('.'));
			}
			return dir + month() + "/t" + date.replace("-", "") + "_" + id + ".html";
		}

		String month() {
			return date.substring(0, 4) + date.substring(5, 7);
		}

		String imageName() {
			return "W0" + date.replace("-", "") + id + ".png";
		}
	}

	private static ArticleStore instance;

	final List<Article> articles = new ArrayList<>();

	static synchronized ArticleStore get() {
		if (instance == null) {
			instance = new ArticleStore(new File(StubServer.dataDir(), "news/articles.tsv"));
		}
		return instance;
	}

	private ArticleStore(File seed) {
		try {
			for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\t", -1);
				Article a = new Article();
				a.id = f[0];
				a.type = f[1];
				a.app = f[2];
				a.dir = f[3];
				a.date = f[4];
				a.title = f[5];
				a.source = f[6];
				a.fwh = f[7];
				a.image = "Y".equals(f[8]);
				a.attach = f[9];
				a.body = f[10];
				articles.add(a);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		articles.sort(Comparator.comparing((Article a) -> a.date).reversed());
	}

	/** The portal articles of directory DIR (full URL ending "/"), newest first. */
	List<Article> inDir(String dir) {
		List<Article> list = new ArrayList<>();
		for (Article a : articles) {
			if (a.dir.equals(dir)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The portal article whose page (or file, or image) is URL. */
	Article byUrl(String url) {
		for (Article a : articles) {
			if (a.onPortal() && (a.url().equals(url) || (a.dir + a.month() + "/" + a.imageName()).equals(url))) {
				return a;
			}
		}
		return null;
	}

	Article byId(String id) {
		for (Article a : articles) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The back end's articles of TYPE ("" = every type; "=G" is type G) for APP, newest first. */
	List<Article> backEnd(String type, String app) {
		String t = type.startsWith("=") ? type.substring(1) : type;
		List<Article> list = new ArrayList<>();
		for (Article a : articles) {
			if (!a.onPortal() && (t.isEmpty() || a.type.equals(t)) && ("*".equals(a.app) || a.app.equals(app))) {
				list.add(a);
			}
		}
		return list;
	}

	/** The regulations (directories under /xxgk/ssfg/) that match the search form's fields. */
	List<Article> searchRegulations(String title, String word, String fwh, String from, String to) {
		List<Article> list = new ArrayList<>();
		for (Article a : articles) {
			if (a.onPortal() && a.dir.contains("/xxgk/ssfg/") && a.title.contains(title) && a.body.contains(word)
					&& a.fwh.contains(fwh) && (from.isEmpty() || a.date.compareTo(from) >= 0)
					&& (to.isEmpty() || a.date.compareTo(to) <= 0)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The body as HTML paragraphs, with the article's image after the first. */
	static String bodyHtml(Article a) {
		StringBuilder sb = new StringBuilder();
		String[] paras = a.body.split("\\|\\|");
		for (int i = 0; i < paras.length; i++) {
			sb.append("<p>").append(Portal.esc(paras[i])).append("</p>");
			if (i == 0 && a.image && a.onPortal()) {
				sb.append("<p><img oldsrc=\"").append(a.imageName()).append("\" src=\"./").append(a.imageName())
						.append("\" /></p>");
			}
		}
		return sb.toString();
	}
}
