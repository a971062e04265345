package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.NewsDetailActivity;
import com.gartevex.obvalix.activity.TaxFormDownloadActivity;
import com.gartevex.obvalix.activity.TaxReminderActicity;
import com.gartevex.obvalix.activity.menu2.GuideActivity;
import com.gartevex.obvalix.activity.menu2.GuideActivity_zjbszn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The portal lists, with the back end's merged in: reminders and notices, forms, guides. */
@RunWith(RobolectricTestRunner.class)
public class NewsListJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void reminderNoticesMergeTheBackEndAndFilterByKeyword() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final TaxReminderActicity a = Robolectric.buildActivity(TaxReminderActicity.class).setup().get();
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
		assertTrue(waitFor(() -> text(a).contains("关于2026年12月征期延长的通知") && text(a).contains("关于更新办税日历的通知")));
		shadowOf(a).clickMenuItem(R.id.setsearch);
		((EditText) a.findViewById(R.id.etSousuo)).setText("服务");
		assertTrue(waitFor(() -> !text(a).contains("征期延长")));
		assertTrue(text(a).contains("关于调整办税服务厅服务时间的公告"));
	}

	@Test
	public void formListLeavesOutArchivesAndOpensTheForm() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final TaxFormDownloadActivity a = Robolectric.buildActivity(TaxFormDownloadActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("税务登记表（适用单位纳税人）") && text(a).contains("常用涉税表单填写说明")));
		assertFalse(text(a).contains("出口退税申报软件安装包"));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pagerNewsGuide).findViewWithTag("PullToRefreshListView"))
				.getRefreshableView();
		lv.performItemClick(null, 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").startsWith("http://www.gd-n-tax.gov.cn/pub/gzsgsww/bsfw/zlxz/bdxz/202612/"));
	}

	@Test
	public void guideTabsComeFromTheAreaArraysAndFilter() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall");
		final GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("设立登记常见问题解答")));
		assertTrue(text(a).contains("税务登记") && text(a).contains("发票业务"));
		shadowOf(a).clickMenuItem(R.id.setsearch);
		((EditText) a.findViewById(R.id.guideetSousuo)).setText("常见");
		assertTrue(waitFor(() -> !text(a).contains("设立登记办理指南")));
		assertTrue(text(a).contains("设立登记常见问题解答"));
	}

	@Test
	public void guideOfEightFixedTabs() throws Exception {
		area("梅州", "mzgs", "001020", "tax_gdmz");
		final GuideActivity_zjbszn a = Robolectric.buildActivity(GuideActivity_zjbszn.class).setup().get();
		assertTrue(waitFor(() -> text(a).contains("税务登记办税指南")));
	}
}
