package com.ixlerel.yybs;

import static com.ixlerel.yybs.YybsTests.area;
import static com.ixlerel.yybs.YybsTests.dialog;
import static com.ixlerel.yybs.YybsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import com.gartevex.obvalix.R;
import com.ixlerel.invoice.search.Screens;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceSetAreaActivity;
import com.ixlerel.yybs.activity.YYBSInterFaceActivity;
import com.ixlerel.yybs.activity.YYBSXZActivity;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;

import java.text.SimpleDateFormat;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.yybs.TimeHost;
import stubs.server.yybs.YybsData;

/** The bundled notices and the older booking screen on the YyWs service, open to 江门 only. */
@RunWith(RobolectricTestRunner.class)
public class NoticeAndOldServiceTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
		TimeHost.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-16 10:00"));
	}

	@AfterClass
	public static void clock() {
		TimeHost.setNow(null);
	}

	@Test
	public void noticeShowsTheBookingNoticeOrTheEmsOffer() {
		YYBSXZActivity a = Robolectric.buildActivity(YYBSXZActivity.class,
				new Intent("ACTIVITY_YIYE_YYBS_YYXZ").putExtra("url", "yybs")).setup().get();
		assertEquals("file:///android_asset/tax_booking_notice.html",
				shadowOf((WebView) a.findViewById(R.id.webview_yyxz)).getLastLoadedUrl());
		a = Robolectric.buildActivity(YYBSXZActivity.class, new Intent().putExtra("url", "pflg")).setup().get();
		assertEquals("file:///android_asset/yys_tax_eyes.html",
				shadowOf((WebView) a.findViewById(R.id.webview_yyxz)).getLastLoadedUrl());
		assertEquals("EMS送票要约书", a.getSupportActionBar().getTitle());
	}

	@Test
	public void olderScreenRefusesAFullSlotAndBooksAFreeOne() throws Exception {
		area("广东省", "广州", "tax_gdall");
		assertTrue(Robolectric.buildActivity(YYBSInterFaceActivity.class).setup().get().isFinishing());
		assertEquals("该地区暂未支持预约办税！", ShadowToast.getTextOfLatestToast());
		Screens.tapRow(Robolectric.buildActivity(YiYeSearchInvoiceSetAreaActivity.class).setup().get(), "江门");
		final YYBSInterFaceActivity a = Robolectric.buildActivity(YYBSInterFaceActivity.class).setup().get();
		final ViewGroup table = (ViewGroup) a.findViewById(R.id.tableView_yybs_newface);
		until(() -> table.getChildCount() == 6);
		((Spinner) a.findViewById(R.id.spinner_rq)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		table.getChildAt(2).performClick();
		a.findViewById(R.id.cb_read).performClick();
		a.findViewById(R.id.cb_yy).performClick();
		until(() -> dialog().contains("预约时间段已过！请重新选择"));
		assertFalse(a.isFinishing());
		assertNull(DatabaseYYbsHelper.checkIsCanYY(a, "14407030000", "1").getYyState());
		table.getChildAt(4).performClick();
		a.findViewById(R.id.cb_yy).performClick();
		until(() -> dialog().contains("预约序列号"));
		assertTrue(dialog(), dialog().contains("2026-12-17 14:30-15:00"));
		assertEquals("0", DatabaseYYbsHelper.checkIsCanYY(a, "14407030000", "1").getYyState());
		assertTrue(YybsData.get().slots("14407030000", "1", "2026-12-17").contains("104,1,14:30,15:00,20,1"));
	}
}
