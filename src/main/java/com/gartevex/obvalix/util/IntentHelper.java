/*
 * Starts activities from a Context: go opens any activity class, and login opens
 * MyInvoiceLoginActivity with the int extra "target_aty", which defaults to 0.
 */
package com.gartevex.obvalix.util;

import android.content.Context;
import android.content.Intent;

import com.gartevex.obvalix.activity.MyInvoiceLoginActivity;

public class IntentHelper {
	public static void go(Context ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		ctx.startActivity(intent);
	}

	public static void login(Context ctx) {
		login(ctx,0);
	}
	public static void login(Context ctx,int FlagReturnTo) {
		Intent intent1 = new Intent(ctx, MyInvoiceLoginActivity.class);
		intent1.putExtra("target_aty", FlagReturnTo);
		ctx.startActivity(intent1);
	}
}
