package com.gartevex.obvalix.home;

import static com.gartevex.obvalix.home.HomeTests.started;
import static com.gartevex.obvalix.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.gartevex.obvalix.R;
import com.ixlerel.ad.activity.MainActivity;
import com.ixlerel.ad.activity.YiYeAdImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;
import stubs.server.home.Home;

/** The ad carousel against the ad-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void theCarouselPagesTheAppsAdsAndCountsATap() throws Exception {
		MainActivity ads = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) ads.findViewById(R.id.yiyeAds);
		assertTrue(waitFor(() -> pager.getAdapter() != null));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) ads.findViewById(R.id.viewGroup)).getChildCount());
		final YiYeAdImageView img = (YiYeAdImageView) ads.findViewById(R.id.img);
		assertTrue(waitFor(() -> img.getDrawable() instanceof BitmapDrawable));
		img.performClick();
		Intent link = started(ads);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://203.0.113.40/YiYeAdService/page/1.html", link.getDataString());
		assertTrue(waitFor(() -> Home.ads.clicks(1) == 1));
	}
}
