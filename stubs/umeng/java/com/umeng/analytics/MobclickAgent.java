/*
 * Stand-in for Umeng's com.umeng.analytics.MobclickAgent, written for this project (the served SDK,
 * com.umeng.umsdk:analytics 7.5.4 with common 1.5.4, fails bytecode verification under Robolectric;
 * 8.0.0 lacks openActivityDurationTrack). A plain analytics service that records and sends nothing:
 * it only logs the pages' resume and pause while activity duration tracking is on.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean sActivityDurationTrack = true;

	private MobclickAgent() {
	}

	/** Whether activities count as pages (off when the app tracks its pages itself). */
	public static void openActivityDurationTrack(boolean open) {
		sActivityDurationTrack = open;
	}

	public static void onResume(Context context) {
		if (sActivityDurationTrack) {
			Log.d(TAG, "page start " + context.getClass().getSimpleName());
		}
	}

	public static void onPause(Context context) {
		if (sActivityDurationTrack) {
			Log.d(TAG, "page end " + context.getClass().getSimpleName());
		}
	}
}
