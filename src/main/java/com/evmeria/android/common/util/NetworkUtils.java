/*
 * Every check reads the network that ConnectivityManager reports as active. A missing service or
 * no active network counts as offline.
 */
package com.evmeria.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks through ConnectivityManager's active network.
 */
public class NetworkUtils {

	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service gives null, which every caller treats as no connection.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = active(context);
		// A network that is still connecting fails isConnected and so counts as neither Wi-Fi nor
		// mobile.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileConnected(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The type of the connected network (ConnectivityManager.TYPE_*), or -1 when offline. */
	public static int getConnectedType(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected() ? info.getType() : -1;
	}
}
