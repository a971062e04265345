package com.ixlerel.yzgp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevex.obvalix.common.ACache;
import com.gartevex.obvalix.common.GDGSApplication;
import com.gartevex.obvalix.model.UserInfo;
import com.gartevex.obvalix.webservice.ZPDKservice;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;

/**
 * Common ground of the invoices-by-post tests: the stand-in server, an area that offers the service
 * and the user C1001 logged in, as the login screen leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class YzgpCase {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void loggedIn() {
		ACache cache = ACache.get(GDGSApplication.getInstance());
		cache.put("PROVINCE_NAME_NEW11", "广东省");
		cache.put("CITY_NAME_NEW11", "广州市");
		cache.put("CITY_VALUE3_NEW11", "tax_gdall");
		cache.put("CITY_VALUE4_NEW11", "1");
		UserInfo user = new UserInfo();
		user.setCompany_id("C1001");
		user.setSwdjh("440101190012345");
		user.setMain_card_no("661234567890");
		user.setNsrmc("广州市星河贸易有限公司");
		GDGSApplication.getInstance().setUserLoginStatus(user);
		GDGSApplication.getInstance().setLogin(true);
	}

	/** Logs in to ZPDK as the app's tasks do, which loads the invoice kinds. */
	static void zpdkLogin() {
		ZPDKservice zpdk = ZPDKservice.getInstance();
		if (!zpdk.isLogin()) {
			zpdk.YZGP_GetUserLogin("C1001", "440101190012345", "661234567890");
		}
	}

	/** Runs the main looper (and lets background work go on) until COND holds, at most 15 s. */
	static void until(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Starts the activity that FROM started last (checking its class), as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + ", started " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the TextViews under V, in layout order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The day OFFSET days from today, as the date buttons show it (yyyy-MM-d). */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("yyyy-MM-d").format(c.getTime());
	}

	/** The message of the alert shown last. */
	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
