package com.gartevex.obvalix.news;

import static com.gartevex.obvalix.news.NewsTests.area;
import static com.gartevex.obvalix.news.NewsTests.loaded;
import static com.gartevex.obvalix.news.NewsTests.text;
import static com.gartevex.obvalix.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.TaxMapWebView;
import com.gartevex.obvalix.activity.menu2.DKZZSSBBActivity;
import com.gartevex.obvalix.activity.menu2.TaxCalendarActivity;
import com.gartevex.obvalix.activity.menu2.TaxOfficeMapActivity;
import com.gartevex.obvalix.activity.menu2.TaxOfficeShowMapActivity;
import com.ixlerel.bstx.bstx_MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import stubs.server.StubServer;

/** The tax calendar (month pages, reminder grid), the office map and the tax map page, the VAT calculator. */
@RunWith(RobolectricTestRunner.class)
public class CalendarMapVatTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The calendar file as the reminder screen's version check writes it from the stand-in's calendar. */
	static void synced() throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), "YiYeTax_calendar/tax_calendar.xml");
		f.getParentFile().mkdirs();
		Files.copy(new File(StubServer.dataDir(), "news/tax_calendar.xml").toPath(), f.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void reminderGridMarksFilingDaysAndTellsWhatIsDue() throws Exception {
		synced();
		bstx_MainActivity a = Robolectric.buildActivity(bstx_MainActivity.class).setup().get();
		for (int m = Calendar.getInstance().get(Calendar.MONTH) + 1; m < 12; m++) {
			touch(a.findViewById(R.id.bstx_Calendar_xyy));
		}
		assertTrue(text(a).contains("年12月征期日历表\n"));
		assertTrue(text(a).contains("15\n办税\n提醒") && !text(a).contains("16\n办税\n提醒"));
		TextView day15 = null;
		LinearLayout grid = (LinearLayout) a.findViewById(R.id.ll_date);
		for (int r = 0; r < grid.getChildCount(); r++) {
			if (grid.getChildAt(r) instanceof ViewGroup) {
				ViewGroup row = (ViewGroup) grid.getChildAt(r);
				for (int c = 0; c < row.getChildCount(); c++) {
					if (((TextView) row.getChildAt(c)).getText().toString().startsWith("15\n")) {
						day15 = (TextView) row.getChildAt(c);
					}
				}
			}
		}
		day15.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("12月15日\n增值税申报消费税申报个人所得税代扣代缴申报\n确定\n", text(d.getWindow().getDecorView()));
		touch(a.findViewById(R.id.bstx_Calendar_xyy));
		assertTrue(text(a).contains("年1月征期日历表") && text(a).contains("20\n办税\n提醒"));
	}

	@Test
	public void monthPagesOfTheCalendarAsset() throws Exception {
		final TaxCalendarActivity a = Robolectric.buildActivity(TaxCalendarActivity.class).setup().get();
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
				((TextView) a.findViewById(R.id.tvCalendarTitle)).getText().toString());
		for (int m = now.get(Calendar.MONTH) + 1; m <= 12; m++) {
			a.findViewById(R.id.btnNextMonth).performClick();
		}
		waitFor(() -> true);
		assertEquals(now.get(Calendar.YEAR) + "年12月", ((TextView) a.findViewById(R.id.tvCalendarTitle)).getText().toString());
		ViewPager pager = (ViewPager) a.findViewById(R.id.calendarPager);
		assertEquals(11, pager.getCurrentItem());
		// the asset holds the calendar of 2026; another year's pages are empty
		String shown = text(a);
		assertEquals(now.get(Calendar.YEAR) == 2026, shown.contains("12月15日：\n增值税申报\n消费税申报\n个人所得税代扣代缴申报"));
	}

	@Test
	public void officeMapListsOfficesByAreaAndShowsOne() throws Exception {
		area("湛江", "zjgs", "001014", "tax_gdzj");
		TaxOfficeMapActivity a = Robolectric.buildActivity(TaxOfficeMapActivity.class).setup().get();
		assertEquals("湛江国税 办税地图", a.getSupportActionBar().getTitle().toString());
		ListView lv = (ListView) a.findViewById(R.id.bsmap_listview);
		View area = lv.getAdapter().getView(0, null, lv);
		assertFalse(text(area).contains("第一税务分局办税服务厅"));
		area.performClick();
		assertTrue(text(area).startsWith("市区\n第一税务分局办税服务厅\n人民大道中1号\n0759-1000001\n524000\n第二税务分局"));
		((ViewGroup) area.findViewById(R.id.bsmap_ll_sj)).getChildAt(1).performClick();
		Intent show = shadowOf(a).getNextStartedActivity();
		TaxOfficeShowMapActivity s = Robolectric.buildActivity(TaxOfficeShowMapActivity.class, show).setup().get();
		assertTrue(text(s).contains("第二税务分局办税服务厅\n海滨大道南2号\n0759-1000002\n524001"));
		String page = shadowOf((WebView) s.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(new String(Files.readAllBytes(new File(page.substring("file://".length())).toPath()), "UTF-8")
				.contains("经度 110.4031，纬度 21.1965"));
	}

	@Test
	public void taxMapPageWithoutBannerFollowsItsLinks() throws Exception {
		TaxMapWebView a = Robolectric.buildActivity(TaxMapWebView.class).setup().get();
		final WebView wv = (WebView) a.findViewById(R.id.webview);
		assertTrue(waitFor(() -> loaded(wv).contains("霞山区办税服务厅")));
		assertFalse(loaded(wv).contains("bsdt.jpg"));
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv,
				"http://tax-map.example/weixin/jsp/template/view/map/mapContent.jsp?id=3");
		assertTrue(waitFor(() -> loaded(wv).contains("电话：0759-2281234")));
	}

	@Test
	public void vatPerGoodsFromAmountAndRateUpToFourGoods() throws Exception {
		DKZZSSBBActivity a = Robolectric.buildActivity(DKZZSSBBActivity.class, new Intent().putExtra("label", "增值税计算"))
				.setup().get();
		assertEquals("增值税计算", a.getTitle().toString());
		LinearLayout goods = (LinearLayout) a.findViewById(R.id.llGoodsContainer);
		View first = goods.getChildAt(0);
		((EditText) first.findViewById(R.id.etTotalMoney)).setText("1030");
		((EditText) first.findViewById(R.id.etGoodsAmount)).setText("4");
		((Spinner) first.findViewById(R.id.spinner1)).setSelection(1);
		waitFor(() -> true);
		assertTrue(text(first).contains("税额：30.00\n不含税金额：1000.00\n不含税单价：250.0"));
		for (int i = 0; i < 5; i++) {
			a.findViewById(R.id.btnAddGoods).performClick();
		}
		assertEquals(4, goods.getChildCount());
		assertTrue(text(a).contains("货物4") && !text(a).contains("货物5"));
	}

	/** The unit price is rounded like the other amounts, and emptying the total zeroes the tax. */
	@Test
	public void vatUnitPriceIsRoundedAndAnEmptiedTotalClearsTheTax() throws Exception {
		DKZZSSBBActivity a = Robolectric.buildActivity(DKZZSSBBActivity.class).setup().get();
		View first = ((LinearLayout) a.findViewById(R.id.llGoodsContainer)).getChildAt(0);
		EditText total = (EditText) first.findViewById(R.id.etTotalMoney);
		total.setText("1030");
		((EditText) first.findViewById(R.id.etGoodsAmount)).setText("3");
		((Spinner) first.findViewById(R.id.spinner1)).setSelection(1);
		waitFor(() -> true);
		assertEquals("不含税单价：333.33", ((TextView) first.findViewById(R.id.tvNoTaxOneMoney)).getText().toString());
		total.setText("");
		total.getOnFocusChangeListener().onFocusChange(total, false);
		assertEquals("税额：0", ((TextView) first.findViewById(R.id.tvTaxMoney)).getText().toString());
		assertEquals("不含税金额：0", ((TextView) first.findViewById(R.id.tvNoTaxMoney)).getText().toString());
	}

	@Test
	public void vatPerGoodsIsZeroForNoGoods() throws Exception {
		DKZZSSBBActivity a = Robolectric.buildActivity(DKZZSSBBActivity.class, new Intent().putExtra("label", "增值税计算"))
				.setup().get();
		View first = ((LinearLayout) a.findViewById(R.id.llGoodsContainer)).getChildAt(0);
		((EditText) first.findViewById(R.id.etTotalMoney)).setText("1030");
		((EditText) first.findViewById(R.id.etGoodsAmount)).setText("0");
		((Spinner) first.findViewById(R.id.spinner1)).setSelection(1);
		waitFor(() -> true);
		assertTrue(text(first), text(first).contains("不含税单价：0.00"));
	}
}
