package com.gartevex.obvalix.home;

import static com.gartevex.obvalix.home.HomeTests.start;
import static com.gartevex.obvalix.home.HomeTests.started;
import static com.gartevex.obvalix.home.HomeTests.tap;
import static com.gartevex.obvalix.home.HomeTests.text;
import static com.gartevex.obvalix.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.activity.YYMallActivity;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.app.CheckNetwork.CheckNetwork_Dialog;
import com.ixlerel.app.install.area.NowAreaValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.home.Home;

/** The home: its grid, the second-level menus, the drawer, the area choice, the network check, the exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void theAreasGridOpensItsMenuWithItsPlace() throws Exception {
		HomeTests.guangdong();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("广东省国税", home.getSupportActionBar().getTitle());
		assertTrue(text(home).startsWith("办税提醒\n办税指南\n办税查询\n办税服务\n办税反馈\n办税咨询\n设置\n我的e家\n"));
		tap(home, "办税指南");
		Intent i = started(home);
		assertEquals("ACTIVITY_NEW_INVOICE_GUIDE", i.getAction());
		assertEquals(1, i.getIntExtra("Superior", -1));
	}

	@Test
	public void eachMenuScreenListsItsRowsAndOpensThem() throws Exception {
		HomeTests.guangdong();
		String[][] menus = {
				{"ACTIVITY_NEW_INVOICE_GUIDE", "政策法规\n办税常识\n涉税表单下载\n办税地图\n", "政策法规", "ACTIVITY_POLICY_NEW"},
				{"com.gartevex.obvalix.activity_myinvoice", "办税厅预约办税\n", "办税厅预约办税", "ACTIVITY_YIYE_MAIN"},
				{"com.gartevex.obvalix.invoice_check", "普通发票查验\n", "退税率查询", "ACTIVITY_TSL_SEARCH"},
				{"com.gartevex.obvalix.activity_feedback", "投诉建议\n问卷调查\n", "问卷调查", "qnListActivity"},
				{"com.gartevex.obvalix.activity_taxConsult", "纳税业务客服\n", "纳税业务客服", "TaxCustomerServiceListActivity"},
				{"com.gartevex.obvalix.activity_MyTax", "亿业商城\n亿业支付\n亿业信群\n", "亿业商城", "YYMallActivity"}};
		for (String[] m : menus) {
			android.app.Activity menu = start(new Intent(m[0]));
			assertTrue(m[0] + ":\n" + text(menu), text(menu).replace("›\n", "").contains(m[1]));
			tap(menu, m[2]);
			Intent i = started(menu);
			String target = i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
			assertTrue(m[0] + " -> " + target, target.endsWith(m[3]));
		}
		// the personal menu's pages: static, any menu item closes them
		YYMallActivity mall = Robolectric.buildActivity(YYMallActivity.class).setup().get();
		assertTrue(text(mall).contains("亿业商城：税务用品"));
		mall.onOptionsItemSelected(new RoboMenuItem(R.id.login));
		assertTrue(mall.isFinishing());
	}

	@Test
	public void theDrawerShowsTheTaxpayerAndOpensTheAreasFunctions() throws Exception {
		HomeTests.guangdong();
		UserInfo u = new UserInfo();
		u.setNsrmc("广州市星河贸易有限公司");
		u.setSwdjh("440101190012345");
		u.setMain_card_no("661234567890");
		GDGSApplication.getInstance().setUserLoginStatus(u);
		GDGSApplication.getInstance().setLogin(true);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		View taxpayer = home.findViewById(R.id.linlay_main_user_message);
		assertEquals(View.VISIBLE, taxpayer.getVisibility());
		assertEquals("广州市星河贸易有限公司\n税务登记号\n4401011900*****\n主卡号\n6612345*****\n", text(taxpayer));
		ListView list = (ListView) home.findViewById(R.id.list);
		assertEquals(4, list.getCount());
		assertEquals("预约办税", list.getItemAtPosition(1));
		list.performItemClick(null, 1, 1);
		assertTrue(started(home).getComponent().getClassName().endsWith("YYBSMAINActivity"));
	}

	@Test
	public void withoutAnAreaTheHomeHasOneChosenFromTheList() throws Exception {
		org.robolectric.android.controller.ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = ctl.get();
		Intent choose = started(home);
		assertEquals("0", choose.getStringExtra("openshield"));
		android.app.Activity areas = start(choose);
		tap(areas, "湛江");
		assertTrue(areas.isFinishing());
		ctl.pause().resume();
		assertEquals("湛江国税", home.getSupportActionBar().getTitle());
		assertTrue(text(home).contains("便民办税\n涉税查询\n税企互动\n"));
	}

	@Test
	public void offlineTheHomeOffersTheNetworkSwitchesAndTheReceiverWarns() throws Exception {
		HomeTests.guangdong();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("网络没有连通，请检测", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() instanceof CheckNetwork_Dialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您的网络连接已中断", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backTwiceLeavesAndUploadsThePageVisits() throws Exception {
		HomeTests.guangdong();
		Common.addOnceStatistic(3);
		final int uploaded = Home.userBusinesses.count(3);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(waitFor(() -> Home.userBusinesses.count(3) == uploaded + 1));
		assertEquals("tax_eyes", Home.userBusinesses.visits().get(Home.userBusinesses.visits().size() - 1)
				.getString("appName"));
		assertEquals("广东省", new NowAreaValue().NowAreaCityName(home));
	}
}
