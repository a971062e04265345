/*
 * Receives the periodic broadcast for ACTION, typically fired by the alarm that TaxGetMsgService
 * arms, and starts that service to poll for new messages.
 */
package com.ixlerel.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixlerel.im.service.TaxGetMsgService;

/**
 * 
 * 获取消息
 * 
 */
public class TaxGetMsgReceiver extends BroadcastReceiver {

	/**
	 * Must match the action of the PendingIntent that TaxGetMsgService registers with
	 * AlarmManager, or the polling chain stops.
	 */
	public final static String ACTION = "com.ixlerel.im.receiver.ACTION_TAX_GET_MSG";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent _intent = new Intent(context, TaxGetMsgService.class);
		context.startService(_intent);
	}

}
