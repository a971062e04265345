package com.gartevex.obvalix.home;

import static com.gartevex.obvalix.home.HomeTests.start;
import static com.gartevex.obvalix.home.HomeTests.started;
import static com.gartevex.obvalix.home.HomeTests.tap;
import static com.gartevex.obvalix.home.HomeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.activity.SettingActivity;
import com.gartevex.obvalix.activity.SettingActivity_common;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.ixlerel.preloading.view.PreLoadingSetting;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Settings (switches, login/logout, histories, about) and the preload settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void settingsSwitchLogOutAndOpenTheirPages() throws Exception {
		HomeTests.guangdong();
		GDGSApplication.getInstance().setUserLoginStatus(new UserInfo());
		GDGSApplication.getInstance().setLogin(true);
		ActivityController<SettingActivity> ctl = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity s = ctl.get();
		tap(s, "首页显示九宫格");
		assertEquals("已经开启了该设置，重启应用生效！", ShadowToast.getTextOfLatestToast());
		tap(s, "退出登录");
		assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(GDGSApplication.getInstance().isLogin());
		tap(s, "登录");
		assertEquals("com.gartevex.obvalix.activity_my_invoice_login", started(s).getAction());
		String[][] rows = {{"查验历史", "ACTIVITY_YIYE_SEARCH_HISTORY"}, {"预约历史", "ACTIVITY_YIYE_HISTORY"},
				{"验旧供新申请记录", "YZGPSHStatusList"}, {"预加载设置", "PreLoadingSetting"}, {"关于", "AboutActivity"}};
		for (String[] r : rows) {
			tap(s, r[0]);
			Intent i = started(s);
			assertTrue(r[0], (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction()).endsWith(r[1]));
		}
		ctl.pause().stop().destroy();
		assertTrue(Common.getShowMainNews(s));
		// the home now shows the plain grid of nine
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(text(home).startsWith("办税提醒\n办税指南\n办税查询\n办税服务\n办税反馈\n办税咨询\n设置\n我的e家\n"));
		assertTrue(home.findViewById(R.id.btn_main_1) != null && home.findViewById(R.id.btn_main_x1) == null);
	}

	/** At start the home asks the update agent while 启动时检查更新 is on (as it is at first), not once it is off. */
	@Test
	public void theHomeChecksForAnUpdateWhileTheSettingIsOn() throws Exception {
		HomeTests.guangdong();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
		ActivityController<SettingActivity> ctl = Robolectric.buildActivity(SettingActivity.class).setup();
		tap(ctl.get(), "启动时检查更新");
		ctl.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
	}

	/** The simple settings keep a switch once the screen is left, before it is destroyed. */
	@Test
	public void theSimpleSettingsAreStoredWhenTheScreenIsLeft() throws Exception {
		ActivityController<SettingActivity_common> ctl = Robolectric.buildActivity(SettingActivity_common.class).setup();
		tap(ctl.get(), "首页显示九宫格");
		ctl.pause();
		assertTrue(Common.getShowMainNews(ctl.get()));
	}

	@Test
	public void theSimpleHomesSettingsAndTheInvoiceListOutsideItsAreas() throws Exception {
		HomeTests.area("广州", "gzgs", "gzsgsww", "tax_gdall", "0");
		android.app.Activity common = start(new Intent("com.gartevex.obvalix.activity.SettingActivity_common"));
		assertEquals("首页显示九宫格\n开启后首页只显示功能按钮\n仅在WiFi下加载图片\n启动时检查更新\n关于\n", text(common).replace("设置\n", ""));
		tap(common, "关于");
		assertTrue(started(common).getComponent().getClassName().endsWith("AboutActivity"));
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		tap(s, "验旧供新申请记录");
		assertNull(started(s));
		assertEquals(s.getString(R.string.fply_error_str), ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void preloadSettingsShowTheSavedChoicesAndKeepThemOnATap() throws Exception {
		ACache cache = ACache.get();
		cache.put("办税提醒", "Y");
		cache.put("政策法规", "Y");
		PreLoadingSetting p = Robolectric.buildActivity(PreLoadingSetting.class).setup().get();
		ViewGroup tags = (ViewGroup) p.findViewById(R.id.id_flowlayout);
		assertEquals(6, tags.getChildCount());
		assertTrue(checked(tags, 1) && checked(tags, 3));
		assertFalse(checked(tags, 0));
		tags.getChildAt(0).performClick();
		assertEquals("图片新闻", ShadowToast.getTextOfLatestToast());
		tags.getChildAt(3).performClick();
		assertFalse(checked(tags, 3));
		assertEquals("YYNNNN", cache.getAsString("图片新闻") + cache.getAsString("办税提醒") + cache.getAsString("办税指南")
				+ cache.getAsString("政策法规") + cache.getAsString("涉税表单下载") + cache.getAsString("身份认证(在记住密码的情况下)"));
		ViewGroup reopened = (ViewGroup) Robolectric.buildActivity(PreLoadingSetting.class).setup().get().findViewById(R.id.id_flowlayout);
		assertTrue(checked(reopened, 0) && checked(reopened, 1) && !checked(reopened, 3));
		ListView list = (ListView) p.findViewById(R.id.lv_settingList);
		SwitchButton guide = (SwitchButton) list.getAdapter().getView(2, null, list).findViewById(R.id.swb_check);
		assertFalse(guide.isChecked());
		guide.setChecked(true);
		assertEquals("Y", cache.getAsString("办税指南"));
	}

	private static boolean checked(ViewGroup tags, int position) {
		return ((Checkable) tags.getChildAt(position)).isChecked();
	}
}
