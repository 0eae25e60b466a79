/*
 * Resolves a stable device id and a small description map, and tracks whether that description has
 * been sent. getDeviceId is the entry point because it records the application context that the
 * two "sent" methods read. Until it or getDeviceInfo has run, isNeedSenDeviceInfo answers true and
 * setSendDeviceInfoSuccess does nothing.
 */
package com.evmeria.android.common.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

/**
 * Device identity of the evmeria common library: ANDROID_ID (or a generated id kept in
 * preferences) and the device description sent once to the server.
 */
public class DeviceInfoManager {
	private static final String SP = "device_info";
	private static final String KEY_ID = "device_id";
	private static final String KEY_SENT = "device_info_sent";
	private static Context appContext;

	public static String getDeviceId(Context context) {
		appContext = context.getApplicationContext();
		SharedPreferences sp = appContext.getSharedPreferences(SP, Context.MODE_PRIVATE);
		// A stored id wins, so the value stays fixed after the first call even if ANDROID_ID later
		// differs.
		String id = sp.getString(KEY_ID, null);
		if (id == null) {
			id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (id == null || id.length() == 0) {
				// The fallback is a random UUID with its dashes removed, which leaves 32 hex
				// characters.
				id = UUID.randomUUID().toString().replace("-", "");
			}
			sp.edit().putString(KEY_ID, id).apply();
		}
		return id;
	}

	public static HashMap<String, String> getDeviceInfo(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("device_id", getDeviceId(context));
		map.put("brand", Build.BRAND);
		map.put("model", Build.MODEL);
		map.put("os_ver", Build.VERSION.RELEASE);
		map.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
		return map;
	}

	public static boolean isNeedSenDeviceInfo() {
		return appContext == null
				|| !appContext.getSharedPreferences(SP, Context.MODE_PRIVATE).getBoolean(KEY_SENT, false);
	}

	public static void setSendDeviceInfoSuccess() {
		if (appContext != null) {
			appContext.getSharedPreferences(SP, Context.MODE_PRIVATE).edit().putBoolean(KEY_SENT, true).apply();
		}
	}
}
