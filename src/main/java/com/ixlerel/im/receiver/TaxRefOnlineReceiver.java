/*
 * Receives the broadcast for ACTION and starts TaxRefOnlineService without any extras; the service
 * does the actual online-state refresh.
 */
package com.ixlerel.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerel.im.service.TaxRefOnlineService;

/**
 * 
 * 刷新在线状态
 * 
 */
public class TaxRefOnlineReceiver extends BroadcastReceiver {

	public final static String ACTION = "com.ixlerel.im.receiver.ACTION_TAX_REFONLINE";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent _intent = new Intent(context, TaxRefOnlineService.class);
		context.startService(_intent);
	}

}
