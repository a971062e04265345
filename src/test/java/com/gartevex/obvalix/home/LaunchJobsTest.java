package com.gartevex.obvalix.home;

import static com.gartevex.obvalix.home.HomeTests.started;
import static com.gartevex.obvalix.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.activity.IntroAndGuideActivity;
import com.gartevex.obvalix.activity.MainActivity;
import com.gartevex.obvalix.activity.menu2.SplashGuideActivity;
import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.Common;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
