package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.pull;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.toast;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.menu2.PolicyActivity;
import com.gartevex.obvalix.activity.menu2.PolicyRegulaActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.obvalix.activity.TaxFormDownloadActivity;
import com.gartevex.obvalix.activity.TaxReminderActicity;
import com.ixlerel.bstx.bstx_MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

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

	@Test
	public void formListPagesForwardOnceAndStopsAtTheLastPage() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final TaxFormDownloadActivity a = Robolectric.buildActivity(TaxFormDownloadActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("税务登记表（适用单位纳税人）")));
		final PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pagerNewsGuide)
				.findViewWithTag("PullToRefreshListView");
		pull(list, true);
		assertTrue(waitFor(() -> text(a).contains("发票领用簿申请表") && !list.isRefreshing()));
		String shown = text(a);
		assertEquals(shown.indexOf("印花税纳税申报表"), shown.lastIndexOf("印花税纳税申报表"));
		pull(list, true);
		assertTrue(waitFor(() -> toast().equals("已经是最后一页")));
	}

	@Test
	public void calendarVersionCheckFetchesOnlyANewerCalendar() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File synced = new File(Environment.getExternalStorageDirectory(), "YiYeTax_calendar/tax_calendar.xml");
		final TaxReminderActicity a = Robolectric.buildActivity(TaxReminderActicity.class).setup().get();
		assertTrue(waitFor(() -> synced.exists() && read(synced).contains("<version value=\"2\">")));
		synced.setLastModified(0);
		final File reply = new File(a.getFilesDir(), "tax_calendar.xml");
		Robolectric.buildActivity(TaxReminderActicity.class).setup();
		assertTrue(waitFor(() -> read(reply).equals("0")));
		assertEquals(0, synced.lastModified());
	}

	private static String read(File f) throws Exception {
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}
}
