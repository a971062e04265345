package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.menu2.PolicyActivity;
import com.gartevex.obvalix.activity.menu2.PolicyRegulaActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Policies and regulations: the three tabs with their local filter and server search; the regulation search. */
@RunWith(RobolectricTestRunner.class)
public class PolicyJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static View page(PolicyRegulaActivity a, int n) {
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerNewsGuides + ":" + n).getView();
	}

	@Test
	public void tabsFilterLocallyAndSearchTheServer() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final PolicyRegulaActivity a = Robolectric.buildActivity(PolicyRegulaActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("关于延续实施残疾人就业增值税优惠政策的公告")
				&& text(a).contains("企业所得税研发费用加计扣除政策问答") && text(a).contains("关于电子发票开具有关事项的公告")));
		final View first = page(a, 0);
		assertEquals(View.GONE, first.findViewById(R.id.btnSearch).getVisibility());
		shadowOf(a).clickMenuItem(R.id.setsearch);
		assertTrue(waitFor(() -> first.findViewById(R.id.etSearchKeyword).getVisibility() == View.VISIBLE
				&& first.findViewById(R.id.btnSearch).getVisibility() == View.VISIBLE));
		((EditText) first.findViewById(R.id.etSearchKeyword)).setText("残疾人");
		first.findViewById(R.id.btnSearch).performClick();
		assertTrue(text(first).contains("关于延续实施残疾人就业增值税优惠政策的公告\n财政部公告2026年第9号\n2026-10-15"));
		assertFalse(text(first).contains("关于设备器具所得税税前扣除政策的通知"));
		((PullToRefreshListView) first.findViewById(R.id.listView)).getRefreshableView().performItemClick(null, 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertTrue(open.getStringExtra("url").matches("http://portal\\.gd-n-tax\\.gov\\.cn/pub/gzsgsww/xxgk/ssfg/ssyh/202610/t20261015_\\d+\\.html"));

		shadowOf(a).clickMenuItem(R.id.setsearch);
		assertTrue(waitFor(() -> first.findViewById(R.id.etSearchKeyword).getVisibility() == View.GONE));

		final View third = page(a, 2);
		((ViewPager) a.findViewById(R.id.pagerNewsGuides)).setCurrentItem(2);
		shadowOf(a).clickMenuItem(R.id.setsearch);
		assertTrue(waitFor(() -> third.findViewById(R.id.etSearchKeyword).getVisibility() == View.VISIBLE));
		((EditText) third.findViewById(R.id.etSearchKeyword)).setText("电子发票");
		third.findViewById(R.id.btnSearch).performClick();
		assertTrue(waitFor(() -> text(third).contains("关于电子发票开具有关事项的公告")
				&& !text(third).contains("关于发布增值税纳税申报表的公告")));
	}

	@Test
	public void regulationSearchByTitle() throws Exception {
		final PolicyActivity a = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("关于印花税法实施有关问题的解读") && text(a).contains("关于电子发票开具有关事项的公告")));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnSearch).getVisibility());
		((EditText) a.findViewById(R.id.etSearchKeyword)).setText("解读");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		a.findViewById(R.id.btnSearch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the list is drawn while the answer is on its way
		a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		assertTrue(waitFor(() -> text(a).contains("关于延续小微企业增值税优惠政策的解读")));
		assertTrue(text(a).contains("税总解读〔2026〕16号") && !text(a).contains("关于电子发票开具有关事项的公告"));
		assertFalse(text(a).contains("企业所得税研发费用加计扣除政策问答"));
	}
}
