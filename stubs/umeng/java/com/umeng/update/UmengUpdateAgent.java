/*
 * Stand-in for Umeng's update agent com.umeng.update.UmengUpdateAgent, written for this project (no
 * served artifact provides it): a plain update service stand-in, as an update service is not rebuilt
 * here. update() logs the check and finds no newer version, so no update is ever offered.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";

	private UmengUpdateAgent() {
	}

	/** Checks for a newer version of the app of CONTEXT: the app is always up to date. */
	public static void update(Context context) {
		Log.i(TAG, "update check for " + context.getPackageName() + ": no update");
	}
}
