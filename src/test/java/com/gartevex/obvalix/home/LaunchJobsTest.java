package com.gartevex.obvalix.home;

import static com.gartevex.obvalix.home.HomeTests.started;
import static com.gartevex.obvalix.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.IntroAndGuideActivity;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.activity.MyInvoiceRegistersActivity;
import com.gartevex.obvalix.activity.menu2.SplashGuideActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;
import com.gartevex.obvalix.common.GDGSApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import stubs.server.home.Home;

/** The launch: splash with the version, preload, statistics upload, the first-run guide, the home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void splashPreloadsUploadsThenShowsTheGuideOnceAndTheHome() throws Exception {
		HomeTests.guangdong();
		Common.addOnceStatistic(1);
		final int uploaded = Home.userBusinesses.count(1);
		final IntroAndGuideActivity splash = Robolectric.buildActivity(IntroAndGuideActivity.class).setup().get();
		assertEquals("版本 1.0", ((TextView) splash.findViewById(R.id.txt_app_version)).getText().toString());
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		assertTrue(waitFor(splash::isFinishing));
		assertEquals(SplashGuideActivity.class.getName(), started(splash).getComponent().getClassName());
		// the area's picture news waits in the cache for the home's list; the page visit went up
		String dir = splash.getString(R.string.tpxw_gdgsww);
		assertNotNull(ACache.get().getAsObject("A" + dir + 1 + "tax_eyes"));
		assertTrue(waitFor(() -> Home.userBusinesses.count(1) == uploaded + 1
				&& ACache.get().getAsObject("FUNCTIONMODULESTATISTIC") == null));

		SplashGuideActivity guide = Robolectric.buildActivity(SplashGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		View start = guide.findViewById(R.id.btnStart);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());

		final IntroAndGuideActivity again = Robolectric.buildActivity(IntroAndGuideActivity.class).setup().get();
		assertTrue(waitFor(again::isFinishing));
		assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
	}

	@Test
	public void aRememberedTaxpayerIsLoggedInAgainWhileTheSplashShows() throws Exception {
		HomeTests.guangdong();
		final GDGSApplication app = GDGSApplication.getInstance();
		final Activity register = HomeTests.start(new Intent(app, MyInvoiceRegistersActivity.class));
		assertTrue(waitFor(() -> ((Spinner) register.findViewById(R.id.register_ssswjgdm)).getCount() > 1));
		type(register, R.id.register_nsrsbh, "440101190099001");
		type(register, R.id.register_nsrmc, "广州市晨光商贸有限公司");
		type(register, R.id.register_frdb, "陈晨");
		type(register, R.id.register_dlmm, "chen2026");
		type(register, R.id.register_dlmm2, "chen2026");
		register.findViewById(R.id.btnMyTaxregister).performClick();
		assertTrue(waitFor(() -> "你已成功注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

		Activity login = HomeTests.start(new Intent("com.gartevex.obvalix.activity_my_invoice_login").putExtra("target_aty", -1));
		type(login, R.id.etMyTaxLoginNumber, "440101190099001");
		type(login, R.id.etMyTaxLoginPassword, "chen2026");
		((CheckBox) login.findViewById(R.id.cbox_is_remember)).setChecked(true);
		login.findViewById(R.id.btnMyTaxLogin).performClick();
		assertTrue(waitFor(app::isLogin));
		Common.doLogout(app);

		Robolectric.buildActivity(IntroAndGuideActivity.class).setup();
		assertTrue(waitFor(() -> app.isLogin() && app.getUserInfo() != null));
		assertEquals("广州市晨光商贸有限公司", app.getUserInfo().getNsrmc());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
