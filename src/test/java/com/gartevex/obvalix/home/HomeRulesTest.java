package com.gartevex.obvalix.home;

import static com.gartevex.obvalix.home.HomeTests.area;
import static com.gartevex.obvalix.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.activity.TaxServeActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.Statistics;
import com.ixlerel.Xversion.manager.MenuItemData;
import com.ixlerel.Xversion.manager.XversionManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.StubServer;
import stubs.server.home.Home;

/** The rules the home's jobs rest on: menus per area version, the grid's rows, the upload's reply. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static String titles(List<MenuItemData> items) {
		StringBuilder sb = new StringBuilder();
		for (MenuItemData m : items) {
			sb.append(m.getTitle()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void eachAreaVersionHasItsMenus() {
		Context c = RuntimeEnvironment.getApplication();
		area("湛江", "zjgs", "001014", "tax_gdzj", "1");
		assertEquals("办税提醒 便民办税 涉税查询 税企互动 办税咨询 设置 我的e家", titles(XversionManager.getHomeMenuSimple(c).getMenuItemDatas()));
		area("梅州", "mzgs", "001020", "tax_gdmz", "1");
		assertEquals(7, XversionManager.getHomeMenuSimple(c).getMenuItemDatas().size());
		assertEquals(7, XversionManager.getsecondlevelmenuListview(c, 4).getMenuItemDatas().size());
		area("茂名", "mmgs", "001017", "tax_gdmm", "1");
		assertEquals("验旧供新", XversionManager.getHomeMenuSimple(c).getMenuItemDatas().get(5).getTitle());
		area("广州", "gzgs", "gzsgsww", "tax_gdall", "0");
		List<MenuItemData> simple = XversionManager.getHomeMenuSimple(c).getMenuItemDatas();
		assertEquals("办税提醒 办税指南 办税查询 设置 我的e家", titles(simple));
		assertEquals("com.gartevex.obvalix.activity.SettingActivity_common", simple.get(3).getAction());
		assertEquals("网络发票查验", titles(XversionManager.getsecondlevelmenuListview(c, 9).getMenuItemDatas()));
		assertNull(XversionManager.getsecondlevelmenuListview(c, 6));
		FragmentManager fm = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
		assertEquals("办税时限提醒", XversionManager.getsecondlevelmenuFragment(1, fm, 3, c).getFragmentPagerAdapeter().getPageTitle(0));
		area("湛江", "zjgs", "001014", "tax_gdzj", "1");
		assertEquals("通知公告", XversionManager.getsecondlevelmenuFragment(1, fm, 3, c).getFragmentPagerAdapeter().getPageTitle(0));
	}

	@Test
	public void theGridOfNineKeepsOnlyTheRowsItFills() throws Exception {
		area("广州", "gzgs", "gzsgsww", "tax_gdall", "0");
		Common.getAppSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("show_main_image_news", true).commit();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] ids = {R.id.btn_main_5, R.id.btn_main_6, R.id.btn_main_7, R.id.btn_main_9};
		int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], home.findViewById(ids[i]).getVisibility());
		}
		assertEquals("我的e家", ((android.widget.Button) home.findViewById(R.id.btn_main_5)).getText().toString());
		assertEquals("", ((android.widget.Button) home.findViewById(R.id.btn_main_6)).getText().toString());
	}

	@Test
	public void visitsTheServiceRefusesStayForTheNextUpload() throws Exception {
		final int refused = Home.userBusinesses.refused();
		final int before = Home.userBusinesses.visits().size();
		Common.addOnceStatistic(0);
		Statistics.UpLoadStatistics();
		assertTrue(waitFor(() -> Home.userBusinesses.refused() == refused + 1));
		Thread.sleep(300);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(before, Home.userBusinesses.visits().size());
		assertNotNull(ACache.get().getAsObject("FUNCTIONMODULESTATISTIC"));
	}

	@Test
	public void theServiceMenuIsCalledConvenientInThreeCities() throws Exception {
		area("茂名", "mmgs", "001017", "tax_gdmm", "1");
		TaxServeActivity serve = Robolectric.buildActivity(TaxServeActivity.class,
				new Intent().putExtra("label", "办税服务")).setup().get();
		assertEquals("便民办税", serve.getTitle().toString());
		assertTrue(HomeTests.text(serve).replace("›\n", "").contains("办税日历\n办税指南\n涉税表单下载\n预约办税\n办税地图\n发票申领\n专用发票代开\n"));
	}
}
