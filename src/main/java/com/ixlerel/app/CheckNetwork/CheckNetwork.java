package com.ixlerel.app.CheckNetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The state of the device's network connections, and the switches for Wi-Fi and mobile data.
 */
public class CheckNetwork {

	private static CheckNetwork instance;

	private CheckNetwork() {
	}

	public static synchronized CheckNetwork getInstance(Context context) {
		if (instance == null) {
			instance = new CheckNetwork();
		}
		return instance;
	}

	private NetworkInfo info(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return type < 0 ? cm.getActiveNetworkInfo() : cm.getNetworkInfo(type);
	}

	public boolean isNetworkAvailable(Context context) {
		NetworkInfo ni = info(context, -1);
		return ni != null && ni.isConnected();
	}

	public boolean isWifiConnected(Context context) {
		NetworkInfo ni = info(context, ConnectivityManager.TYPE_WIFI);
		return ni != null && ni.isConnected();
	}

	public boolean isMobileConnected(Context context) {
		NetworkInfo ni = info(context, ConnectivityManager.TYPE_MOBILE);
		return ni != null && ni.isConnected();
	}

	public void toggleWiFi(Context context, boolean enabled) {
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wm.setWifiEnabled(enabled);
	}

	/** Only older systems let an app switch mobile data; elsewhere this throws and the caller opens the settings */
	public void toggleMobileData(Context context, boolean enabled) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Method m = ConnectivityManager.class.getDeclaredMethod(
				"setMobileDataEnabled", boolean.class);
		m.setAccessible(true);
		m.invoke(cm, enabled);
	}
}
