/*
 * Static display and logging helpers. The toasts use the application context from GDGSApplication,
 * so they need no Activity, while alert needs a context able to show a dialog. Runtime logs
 * processor and memory figures for the current process.
 */
package com.gartevex.obvalix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.gartevex.obvalix.common.GDGSApplication;

public class PrintHelper {

	public static final String TAG = PrintHelper.class.getSimpleName();
	
	public static Toast makeToast(String text) {
		Toast toast = Toast.makeText(GDGSApplication.getInstance(), text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}
	
	public static void alert(Context ctx, String text) {
		// The positive button has no listener, so tapping it just dismisses the dialog.
		new AlertDialog.Builder(ctx).setTitle("提示").setMessage(text).setPositiveButton("确定", null).create().show();
	}
	
	public static void makeNotNullHint(String errText) {
		Toast.makeText(GDGSApplication.getInstance(), errText, Toast.LENGTH_SHORT).show();
	}
	
	public static void i(String text) {
		android.util.Log.i(TAG, text);
	}
	
	public static void i(String tag, String text) {
		android.util.Log.i(tag, text);
	}
	
	/**
	 * Memory values are integer-divided into whole megabytes, so 268435456 bytes logs as 256MB and
	 * anything under 1MB logs as 0MB. The tag carries the caller's class name.
	 */
	public static void Runtime(Context ctx) {
		
		String tag = "Runtime-" + ctx.getClass().getSimpleName();
		
		Runtime r = Runtime.getRuntime();
		
		Log.v(tag, "processors: " + r.availableProcessors());
		Log.v(tag, "maxMemory: " + (r.maxMemory()/1024/1024) + "MB");
        Log.v(tag, "totalMemory: " + (r.totalMemory()/1024/1024) + "MB");
        Log.v(tag, "freeMemory: " + (r.freeMemory()/1024/1024) + "MB");
	}
}
