package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.pull;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.toast;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixlerel.articledevice.device.test;
import com.ixlerel.picnews.news.NewsActivity;
import com.ixlerel.picnews.news.PullActivity;
import com.ixlerel.picnews.news.PullFragment;
import com.ixlerel.picnews.news.WebViewAty;
import com.ixlerel.picnews.news.picnews_MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.server.StubServer;

/** The back end's article lists: picture news screens, the pulled list and its fragment, the area device. */
@RunWith(RobolectricTestRunner.class)
public class PicnewsJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void pagedListOpensTheArticleById() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		picnews_MainActivity home = Robolectric.buildActivity(picnews_MainActivity.class).setup().get();
		home.findViewById(R.id.btn).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		final NewsActivity a = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
		assertTrue(waitFor(() -> text(a).contains("手机办税指南：如何在掌上完成增值税申报")));
		assertTrue(text(a).contains("2026-09-30") && !text(a).contains("湛江地区办税服务厅预约办理须知"));
		a.findViewById(R.id.btnNext).performClick();
		assertTrue(waitFor(() -> !text(a).contains("手机办税指南")));
		a.findViewById(R.id.btnPre).performClick();
		assertTrue(waitFor(() -> text(a).contains("手机办税指南")));
		ListView lv = (ListView) a.findViewById(R.id.lv_news);
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewAty.class.getName(), next.getComponent().getClassName());
		assertEquals("1047", next.getStringExtra("id"));
	}

	@Test
	public void pulledListShowsEachArticleOnce() throws Exception {
		area("湛江", "zjgs", "001014", "tax_gdzj");
		final PullActivity a = Robolectric.buildActivity(PullActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("湛江地区办税服务厅预约办理须知")));
		String shown = text(a);
		assertEquals(shown.indexOf("图解：新版电子发票开具流程"), shown.lastIndexOf("图解：新版电子发票开具流程"));
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		list.getRefreshableView().performItemClick(null, 1, 0);
		assertEquals("1047", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void pullPastTheLastPageEndsTheRefresh() throws Exception {
		area("湛江", "zjgs", "001014", "tax_gdzj");
		final PullActivity a = Robolectric.buildActivity(PullActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("湛江地区办税服务厅预约办理须知")));
		final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		pull(list, false);
		assertTrue(list.isRefreshing());
		assertTrue(waitFor(() -> !list.isRefreshing()));
	}

	@Test
	public void fragmentShowsItsArticlesAgainWhenItsViewIsMadeAnew() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PullFragment f = showNewsFragment(host);
		host.getSupportFragmentManager().beginTransaction().detach(f).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.getSupportFragmentManager().beginTransaction().attach(f).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertTrue(waitFor(() -> text(host).contains("税收知识问答：个人所得税汇算清缴")));
		assertFalse(text(host).contains("暂无内容，请下拉刷新"));
	}

	@Test
	public void fragmentStartsAtPageOneAndPullsForward() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PullFragment f = showNewsFragment(host);
		pull((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list), false);
		assertTrue(waitFor(() -> toast().equals("已经是最后一页")));
		assertTrue(text(host).contains("税收知识问答：个人所得税汇算清缴"));
	}

	@Test
	public void areaDeviceGathersPortalAndBackEndArticles() throws Exception {
		area("湛江", "zjgs", "001014", "tax_gdzj");
		final test a = Robolectric.buildActivity(test.class).setup().get();
		PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			a.findViewById(R.id.button1).performClick();
			assertTrue(waitFor(() -> printed.toString("UTF-8").contains("市税务局召开年度工作推进会   2026-12-07")
					&& printed.toString("UTF-8").contains("图解：新版电子发票开具流程   2026-12-06")));
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString("UTF-8").contains("后台问卷为空"));
	}

	/** Adds a news fragment over the Guangzhou picture-news directory and waits for its articles. */
	private static PullFragment showNewsFragment(FragmentActivity host) throws Exception {
		PullFragment f = new PullFragment();
		Bundle args = new Bundle();
		args.putString("dir", "http://portal.gd-n-tax.gov.cn/pub/gzsgsww/ssxc/swyw/tpxw/");
		f.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertTrue(waitFor(() -> text(host).contains("税收知识问答：个人所得税汇算清缴")));
		return f;
	}
}
