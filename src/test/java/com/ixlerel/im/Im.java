package com.ixlerel.im;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.im.util.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;

/** What the chat tests share: the area, the system's part (services, alarms, top task), waiting, the agent's desk. */
final class Im {

	private Im() {
	}

	/** Chooses Guangzhou (platform tax_gdall) and starts logged out of the chat. */
	/**
	 * Cancels the chat requests still on their way (the app keeps one Volley queue for the process), so
	 * that no answer of this test is delivered while the next one is being set up.
	 */
	static void cancelRequests() throws Exception {
		java.lang.reflect.Field f = com.ixlerel.im.util.IMVolleyUtils.class.getDeclaredField("queue");
		f.setAccessible(true);
		com.android.volley.RequestQueue q = (com.android.volley.RequestQueue) f.get(null);
		if (q != null) {
			q.cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
				public boolean apply(com.android.volley.Request<?> r) {
					return true;
				}
			});
		}
	}

	static void reset() {
		NowAreaValue v = new NowAreaValue();
		v.setProvinceName("广东");
		v.setProvinceValue1("gd");
		v.setCityName("广州");
		v.setCityValue1("gzgs");
		v.setCityValue2("gz");
		v.setCityValue3("tax_gdall");
		v.setCityValue4("1");
		v.saveLocalData(v, RuntimeEnvironment.getApplication());
		Config.taxImUser = null;
		Config.isTaxLogin = false;
		Config.taxLoginMode = null;
	}

	/** Runs the services the app started, as the system would (an IntentService's work on this thread). */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class c = Class.forName(service.getComponent().getClassName());
				Robolectric.buildIntentService(c, service).create().handleIntent().destroy();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main looper and the started services until CONDITION holds (at most 10 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			runServices();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** Tells the system's task list which activity is on top (the new-message service asks it). */
	static void onTop(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** The alarm the app set for broadcast ACTION, or null. */
	static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	/** Fires the alarm for ACTION (its broadcast reaches the manifest receiver) and runs what it starts. */
	static void fire(String action) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).fireAlarm(alarm(action));
		shadowOf(Looper.getMainLooper()).idle();
		runServices();
	}

	/** An agent's request to the stand-in (POST /stubs/im/WHAT, a form), as an agent's desk would send it. */
	static String desk(String what, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://desk/stubs/im/" + what).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** The first shown view under ROOT with the id ID, or null. */
	static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The texts of the visible text views under VIEW, one a line. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				sb.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					sb.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}
}
