package com.gartevex.obvalix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerel.app.install.area.CityItem;
import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.app.install.area.ProvinceItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Small helpers of the login/complaint/questionnaire tests: waiting, reading and tapping screens. */
public final class LoginQnUi {

	private LoginQnUi() {
	}

	public static void device(String id) {
		Context c = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	/** Chooses the area (广州) as the first start does. */
	public static void area() {
		Context c = RuntimeEnvironment.getApplication();
		NowAreaValue area = new NowAreaValue();
		ProvinceItem province = area.LocalDataAllProvinces(c).getProvinces().get(0);
		CityItem city = province.getCitiesList().get(1);
		NowAreaValue chosen = new NowAreaValue();
		chosen.setProvinceName(province.getName());
		chosen.setProvinceValue1(province.getValue1());
		chosen.setCityName(city.getCityName());
		chosen.setCityValue1(city.getCityValue1());
		chosen.setCityValue2(city.getCityValue2());
		chosen.setCityValue3(city.getCityValue3());
		chosen.setCityValue4(city.getCityValue4());
		chosen.setActivityAdapter(city.getFunction());
		area.saveLocalData(chosen, c);
	}

	/** Runs the main looper (and lets background work go on) until COND holds, at most 10 s. */
	public static void await(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (cond.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The texts of ROOT's text views (buttons too), one a line. */
	public static String texts(View root) {
		StringBuilder b = new StringBuilder();
		collect(root, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** The text of the latest dialog. */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Clicks the visible view of ROOT whose text is TEXT. */
	public static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no view " + text + " in\n" + texts(root));
		}
		v.performClick();
	}

	/** Clicks the button TEXT of the latest dialog. */
	public static void tapDialog(String text) {
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
