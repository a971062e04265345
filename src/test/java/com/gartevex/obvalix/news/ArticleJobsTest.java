package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.loaded;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.NewsDetailActivity;
import com.ixlerel.picnews.news.WebViewAty;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Reading one article: a portal page by url, a back-end article by id, a web article through the back end. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void portalArticleShowsHeaderBodyAndPicture() throws Exception {
		final NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("url",
				"http://portal.gd-n-tax.gov.cn/pub/gzsgsww/bsfw/tzgg/E020801/202612/t20261210_1001.html")).setup().get();
		assertTrue(waitFor(() -> text(a).contains("按期办理申报")));
		assertTrue(text(a).contains("关于2026年12月征期延长的通知") && text(a).contains("2026-12-10"));
		LinearLayout content = (LinearLayout) a.findViewById(R.id.llNesDetailContent);
		boolean picture = false;
		for (int i = 0; i < content.getChildCount(); i++) {
			picture |= content.getChildAt(i) instanceof ImageView;
		}
		assertTrue(picture);
	}

	@Test
	public void backEndArticleByIdOnTheArticlePage() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("id", "1049"))
				.setup().get();
		assertTrue(waitFor(() -> text(a).contains("关于更新办税日历的通知") && text(a).contains("2026-11-29 纳税服务中心")));
	}

	@Test
	public void backEndArticleById() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final WebView wv = (WebView) Robolectric.buildActivity(WebViewAty.class, new Intent().putExtra("id", "1047"))
				.setup().get().findViewById(R.id.webview);
		assertTrue(waitFor(() -> loaded(wv).contains("手机办税指南")));
	}

	@Test
	public void webArticleThroughTheBackEndAndItsRetry() throws Exception {
		final WebViewAty a = Robolectric.buildActivity(WebViewAty.class, new Intent().putExtra("url",
				"http://portal.gd-n-tax.gov.cn/pub/gzsgsww/ssxc/swyw/tpxw/202612/t20261208_1008.html")).setup().get();
		final WebView wv = (WebView) a.findViewById(R.id.webview);
		assertTrue(waitFor(() -> loaded(wv).contains("税务部门开展便民办税春风行动")));
		final WebViewAty gone = Robolectric.buildActivity(WebViewAty.class, new Intent().putExtra("url",
				"http://portal.gd-n-tax.gov.cn/pub/gzsgsww/none.html")).setup().get();
		assertTrue(waitFor(() -> text(gone).contains("加载文章失败,重试")));
	}
}
