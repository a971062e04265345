package com.ixlerel.yybs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevex.obvalix.common.GDGSApplication;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.yybs.data.DatabaseYYbsHelper;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/** What the tests of this part share: the chosen area, waiting for background work, the screen's texts. */
public final class YybsTests {

	private YybsTests() {
	}

	/**
	 * Chooses the area as the area screen saves it. Each test runs in a new application, so the
	 * database helper kept from an earlier test is let go as a restarted app would.
	 */
	public static void area(String province, String city, String value3) throws Exception {
		java.lang.reflect.Field f = DatabaseYYbsHelper.class.getDeclaredField("yybsData");
		f.setAccessible(true);
		f.set(null, null);
		NowAreaValue v = new NowAreaValue();
		v.setProvinceName(province);
		v.setProvinceValue1("1");
		v.setCityName(city);
		v.setCityValue1("1");
		v.setCityValue2("1");
		v.setCityValue3(value3);
		v.setCityValue4("1");
		v.saveLocalData(v, GDGSApplication.getInstance());
	}

	/** Runs the main looper and waits for background work until DONE holds (10 s at most). */
	public static void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Every text shown in VIEW and below, one a line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The texts of the latest dialog ("" when none is showing). */
	public static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
