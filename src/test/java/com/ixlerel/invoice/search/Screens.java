package com.ixlerel.invoice.search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.ixlerel.app.install.area.NowAreaValue;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** What the invoice tests do as a user: type, tap, wait for the screen, read rows and alerts. */
public final class Screens {

	private Screens() {
	}

	/** Runs the main looper (and lets background work go on) until CONDITION holds, at most 20 s. */
	static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
		throw new AssertionError("timed out");
	}

	/** The next screen ACTIVITY starts, once it has started one. */
	static Intent nextScreen(final Activity activity) throws Exception {
		return waitFor(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		});
	}

	/** The message of the alert shown (not a wait dialog), once one is shown; it is closed. */
	static String alert() throws Exception {
		AlertDialog dialog = waitFor(new Callable<AlertDialog>() {
			public AlertDialog call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
			}
		});
		String message = String.valueOf(shadowOf(dialog).getMessage());
		dialog.dismiss();
		return message;
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Starts the screen INTENT names (by its action, as the system does) and runs it up to resumed. */
	static Activity open(Intent intent) throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the result rows (tsl_result_item) shown by ACTIVITY, in order. */
	static String rows(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getId() == R.id.txt_tsl_item) {
			sb.append(((TextView) v).getText()).append("\n--\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Taps the result row whose text starts with PREFIX (the row view the table made clickable). */
	public static void tapRow(Activity activity, String prefix) {
		View row = find(activity.getWindow().getDecorView(), prefix);
		assertNotNull("no row " + prefix, row);
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
	}

	private static View find(View v, String prefix) {
		if (v.getId() == R.id.txt_tsl_item && ((TextView) v).getText().toString().startsWith(prefix)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Stores the check area as the area screen does (province 广东省, the city given). */
	static void chooseArea(String city, String value1) {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		NowAreaValue area = new NowAreaValue();
		area.setProvinceName("广东省");
		area.setProvinceValue1("gd");
		area.setCityName(city);
		area.setCityValue1(value1);
		area.setCityValue2("");
		area.setCityValue3("tax_gdall");
		area.setCityValue4("0");
		area.saveLocalData(area, app);
	}
}
