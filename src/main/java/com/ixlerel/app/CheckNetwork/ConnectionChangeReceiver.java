/*
 * Shows a toast whenever it receives a broadcast while CheckNetwork reports no available network.
 * Which broadcasts reach it depends on how it is registered.
 */
package com.ixlerel.app.CheckNetwork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!CheckNetwork.getInstance(context).isNetworkAvailable(context)){
			Toast.makeText(context, "您的网络连接已中断", Toast.LENGTH_SHORT).show();
		}
	}
}
