package com.gartevex.obvalix.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The installed version of the app.
 */
public class CurrentVersion {

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CurrentVersion", e.getMessage());
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CurrentVersion", e.getMessage());
			return "";
		}
	}
}
