package com.gartevex.obvalix.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerel.app.install.area.FunctionItem;
import com.ixlerel.app.install.area.NowAreaValue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the home part's tests share: the area the user picked, starting screens, waiting, tapping. */
final class HomeTests {

	private HomeTests() {
	}

	/** The area as the area screen saves it, e.g. 广东省 (gdgsww, tax_eyes: home version 0). */
	static void area(String city, String v1, String v2, String v3, String v4) {
		NowAreaValue nav = new NowAreaValue();
		nav.setProvinceName("广东");
		nav.setProvinceValue1("gd");
		nav.setActivityAdapter(new FunctionItem());
		nav.setCityName(city);
		nav.setCityValue1(v1);
		nav.setCityValue2(v2);
		nav.setCityValue3(v3);
		nav.setCityValue4(v4);
		nav.saveLocalData(nav, RuntimeEnvironment.getApplication());
	}

	static void guangdong() {
		area("广东省", "gdgs", "gdgsww", "tax_eyes", "1");
	}

	/** Starts the screen INTENT names (by class or by its action, as the system resolves it). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
					.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Runs the main looper and lets background work go on until COND holds (at most 15 s). */
	static boolean waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return true;
			}
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
		return false;
	}

	/** Taps the shown view whose text is TEXT, as a finger would: its nearest clickable parent. */
	static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no view " + text + " in\n" + text(a));
		}
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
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

	/** The texts of the shown TextViews, one a line. */
	static String text(Activity a) {
		return text(a.getWindow().getDecorView());
	}

	static String text(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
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

	/** The screen the activity A started last (null when none), taken off its list. */
	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
