/*
 * Shows short or long toasts from either text or a string resource id.
 */
package com.ixlerel.im.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	
	public static void shortToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void shortToast(Context context, int msgResId) {
		// The resource id is resolved through the given context before the toast is built.
		Toast.makeText(context, context.getString(msgResId), Toast.LENGTH_SHORT).show();
	}
	
	public static void longToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void longToast(Context context, int msgResId) {
		Toast.makeText(context, context.getString(msgResId), Toast.LENGTH_LONG).show();
	}

}
