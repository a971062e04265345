/*
 * Receives the broadcast for ACTION and starts TaxGetServerListService without passing along any
 * extras, so whatever that service needs it must read from its own state.
 */
package com.ixlerel.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerel.im.service.TaxGetServerListService;

/**
 * 
 * 获取客服列表
 * 
 */
public class TaxGetServerListReceiver extends BroadcastReceiver {

	public final static String ACTION = "com.ixlerel.im.receiver.ACTION_TAX_GET_SERVER_LIST";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent _intent = new Intent(context, TaxGetServerListService.class);
		context.startService(_intent);
	}

}
