package com.ixlerel.invoice.search;

import static com.ixlerel.invoice.search.Screens.alert;
import static com.ixlerel.invoice.search.Screens.chooseArea;
import static com.ixlerel.invoice.search.Screens.nextScreen;
import static com.ixlerel.invoice.search.Screens.open;
import static com.ixlerel.invoice.search.Screens.rows;
import static com.ixlerel.invoice.search.Screens.tap;
import static com.ixlerel.invoice.search.Screens.type;
import static com.ixlerel.invoice.search.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.gartevex.obvalix.R;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceHandActivity;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceScanActivity;
import com.ixlerel.invoice.search.activity.YiYeSearchInvoiceSetAreaActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.StubServer;
import stubs.server.invoice.ScanDevices;

/** Checking an invoice on the ObvaLix service: scanned, typed in, and the check area it is checked in. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCheckTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@After
	public void cameraOff() {
		System.clearProperty(ScanDevices.CODE_PROPERTY);
	}

	/** Scans the invoice's QR code (read through ResolveBarCode), checks it and shows the invoice. */
	@Test
	public void scanQrCode() throws Exception {
		chooseArea("广州", "gzgs");
		System.setProperty(ScanDevices.CODE_PROPERTY, "01,144011400110,00012345,1200.00,20140318,55");
		Activity scan = Robolectric.buildActivity(YiYeSearchInvoiceScanActivity.class).setup().get();
		Intent loading = nextScreen(scan);
		assertTrue(scan.isFinishing());
		String shown = rows(open(nextScreen(open(loading))));
		assertTrue(shown, shown.contains("销方单位名称：\n广州市明远贸易有限公司\n开票日期：2014-03-18"));
		assertTrue(shown, shown.contains("发票防伪码：1234567890123456"));
	}

	/** A QR code whose text fails its own check is refused with the service's hint. */
	@Test
	public void qrCodeFailingItsCheckIsRefused() throws Exception {
		chooseArea("广州", "gzgs");
		System.setProperty(ScanDevices.CODE_PROPERTY, "01,144011400110,00012345,1200.00,20140318,56");
		Activity scan = Robolectric.buildActivity(YiYeSearchInvoiceScanActivity.class).setup().get();
		final Activity loading = open(nextScreen(scan));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return loading.isFinishing();
			}
		});
		assertEquals("二维码识别错误。请识别条形码，或手工录入进行查验。", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the typing screen, on the second tab when the invoice is given by code, number and amount. */
	private static YiYeSearchInvoiceHandActivity hand(boolean byNumber) throws Exception {
		final YiYeSearchInvoiceHandActivity hand = Robolectric.buildActivity(YiYeSearchInvoiceHandActivity.class).setup().get();
		if (byNumber) {
			tap(hand, R.id.rb_yiye_fph);
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hand.edtFwm != null && (!byNumber || hand.edtFpdm != null);
			}
		});
		return hand;
	}

	/** Checks the invoice typed in (CODE: an anti-forgery code, or code|number|amount) and returns what is shown. */
	private static String check(String code) throws Exception {
		String[] f = code.split("\\|");
		YiYeSearchInvoiceHandActivity hand = hand(f.length == 3);
		if (f.length == 3) {
			hand.edtFpdm.setText(f[0]);
			hand.edtFphm.setText(f[1]);
			hand.edtFpje.setText(f[2]);
		} else {
			hand.edtFwm.setText(code);
		}
		tap(hand, R.id.btnSearchHand);
		return rows(open(nextScreen(open(nextScreen(hand)))));
	}

	/** Types code, number and amount on the second tab and gets the invoice. */
	@Test
	public void typeCodeNumberAndAmount() throws Exception {
		chooseArea("广州", "gzgs");
		String shown = check("144011400220|00054321|356.80");
		assertTrue(shown, shown.contains("发票代码:144011400220\n发票号码:00054321\n发票金额:356.80"));
	}

	/** Every wrong field is named in one alert, and nothing is sent. */
	@Test
	public void typedFieldsAreCheckedTogether() throws Exception {
		YiYeSearchInvoiceHandActivity hand = hand(true);
		hand.edtFpdm.setText("1440114002");
		hand.edtFphm.setText("00054321");
		hand.edtFpje.setText("35a");
		tap(hand, R.id.btnSearchHand);
		assertEquals("发票代码为12位数字\n金额格式不正确", alert());
		assertEquals(null, org.robolectric.Shadows.shadowOf(hand).getNextStartedActivity());
	}

	/** The answer's state picks the text: not issued yet, wrong amount, and not found in another area. */
	@Test
	public void resultTextFollowsTheInvoiceState() throws Exception {
		chooseArea("广州", "gzgs");
		assertTrue(check("2345678901234567").contains("可能纳税人未核销"));
		assertTrue(check("144011400110|00012345|1300.00").contains("查验金额与采集信息不一致"));
		chooseArea("湛江", "zjgs");
		assertTrue(check("3456789012345678").startsWith("查询不到此发票"));
	}

	/** Opened without a shield (as from the side menu), the area screen lists the cities and stores the one tapped. */
	@Test
	public void chooseTheCheckArea() throws Exception {
		Activity setArea = Robolectric.buildActivity(YiYeSearchInvoiceSetAreaActivity.class).setup().get();
		assertTrue(rows(setArea).contains("湛江"));
		Screens.tapRow(setArea, "广州");
		assertTrue(setArea.isFinishing());
		assertEquals("gzgs", new NowAreaValue().NowAreaCityValue1(setArea));
	}

	/** Locating finds the city among the areas served and stores it. */
	@Test
	public void locateTheCheckArea() throws Exception {
		System.setProperty("stubs.baidu.location", "21.27,110.36,广东省,湛江市,霞山区,广东省湛江市霞山区人民大道南50号");
		try {
			final Activity setArea = Robolectric.buildActivity(YiYeSearchInvoiceSetAreaActivity.class).setup().get();
			tap(setArea, R.id.img_yiyesearch_btn_autolocation);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return setArea.isFinishing();
				}
			});
			assertEquals("zjgs", new NowAreaValue().NowAreaCityValue1(setArea));
		} finally {
			System.clearProperty("stubs.baidu.location");
		}
	}

	/** A place outside the areas served is refused, and locating can be tried again (here from 广州). */
	@Test
	public void locatingOutsideTheAreasCanBeTriedAgain() throws Exception {
		System.setProperty("stubs.baidu.location", "30.27,120.15,浙江省,杭州市,西湖区,");
		try {
			final Activity setArea = Robolectric.buildActivity(YiYeSearchInvoiceSetAreaActivity.class).setup().get();
			tap(setArea, R.id.img_yiyesearch_btn_autolocation);
			waitFor(() -> "所在地区不在服务范围内，请手动选择地区".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(setArea.isFinishing());
			System.setProperty("stubs.baidu.location", "23.13,113.26,广东省,广州市,天河区,");
			tap(setArea, R.id.img_yiyesearch_btn_autolocation);
			waitFor(setArea::isFinishing);
			assertEquals("gzgs", new NowAreaValue().NowAreaCityValue1(setArea));
			assertEquals("广东省", new NowAreaValue().NowAreaProvinceName(setArea));
		} finally {
			System.clearProperty("stubs.baidu.location");
		}
	}

	/** Back is refused until a city is stored. */
	@Test
	public void leavingWithoutAnAreaIsRefused() throws Exception {
		Activity setArea = Robolectric.buildActivity(YiYeSearchInvoiceSetAreaActivity.class,
				new Intent().putExtra("openshield", "0")).setup().get();
		setArea.onBackPressed();
		assertEquals("您还没选择查验地区", alert());
		assertFalse(setArea.isFinishing());
	}
}
