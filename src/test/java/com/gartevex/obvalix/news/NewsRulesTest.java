package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.pull;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.toast;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.menu2.PolicyActivity;
import com.gartevex.obvalix.activity.menu2.PolicyRegulaActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixlerel.bstx.bstx_MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The rules the news jobs rest on: empty and last pages, searches with nothing to search, the calendar sync. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void localFilterBeforeTheListHasLoaded() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		PolicyRegulaActivity a = Robolectric.buildActivity(PolicyRegulaActivity.class).setup().get();
		View first = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerNewsGuides + ":0").getView();
		((EditText) first.findViewById(R.id.etSearchKeyword)).setText("消费税");
		first.findViewById(R.id.btnSearch).performClick();
		assertTrue(ShadowToast.showedToast("无搜索标题"));
	}

	@Test
	public void searchWithoutMatchesAndPastTheLastPage() throws Exception {
		final PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("关于印花税法实施有关问题的解读")));
		final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
		pull(list, true);
		assertTrue(waitFor(() -> toast().equals("已经到达最后一页！") && !list.isRefreshing()));
		((EditText) a.findViewById(R.id.etSearchKeyword)).setText("消费税");
		a.findViewById(R.id.btnSearch).performClick();
		assertTrue(waitFor(() -> toast().equals("找不到相关内容")));
		assertFalse(text(a).contains("关于印花税法实施有关问题的解读"));
	}

	@Test
	public void reminderDaysNeedTheSyncedCalendar() throws Exception {
		bstx_MainActivity a = Robolectric.buildActivity(bstx_MainActivity.class).setup().get();
		assertFalse(text(a).contains("办税\n提醒"));
		CalendarMapVatTest.synced();
		bstx_MainActivity b = Robolectric.buildActivity(bstx_MainActivity.class).setup().get();
		assertTrue(text(b).contains("办税\n提醒"));
	}
}
