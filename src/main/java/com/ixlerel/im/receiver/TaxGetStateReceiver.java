/*
 * Relays a state request to TaxGetStateService: it reads the user name and act name extras from
 * the incoming broadcast, logs them and copies both into the service intent under the same keys.
 */
package com.ixlerel.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerel.im.service.TaxGetStateService;
import com.ixlerel.im.util.LogUtils;

/**
 * 
 * 获取状态
 * 
 */
public class TaxGetStateReceiver extends BroadcastReceiver {

	public final static String ACTION = "com.ixlerel.im.receiver.ACTION_TAX_GET_STATE";
	private final String TAG = "yiye_im:" + this.getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String userName = intent.getStringExtra("user_name_intent");
		String actName = intent.getStringExtra("act_name_intent");
		LogUtils.i(TAG, "TaxGetStateReceiver userName: " + userName
				+ ", actName: " + actName);
		Intent _intent = new Intent(context, TaxGetStateService.class);
		// Null extras are forwarded as null, so the service must handle a missing user or act name
		// itself.
		_intent.putExtra("user_name_intent", userName);
		_intent.putExtra("act_name_intent", actName);
		context.startService(_intent);

	}

}
