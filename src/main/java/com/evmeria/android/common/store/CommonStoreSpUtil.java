/*
 * Holds one SharedPreferences file for string settings. Before init has received a context,
 * getValue returns the default and setValue drops the write, and any init call after the first is
 * ignored.
 */
package com.evmeria.android.common.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences of the evmeria common library; init once with any context.
 */
public class CommonStoreSpUtil {
	private static final String NAME = "common_store";
	private static SharedPreferences sp;

	public static void init(Context context) {
		if (sp == null && context != null) {
			sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
	}

	public static String getValue(String key, String defValue) {
		return sp == null ? defValue : sp.getString(key, defValue);
	}

	public static void setValue(String key, String value) {
		if (sp != null) {
			// apply saves in the background without blocking the caller.
			sp.edit().putString(key, value).apply();
		}
	}
}
