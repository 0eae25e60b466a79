/*
 * Stores a server-provided schedule in CommonStoreSpUtil as strings and reads it back as typed
 * values for subclasses, whose check method acts on it. initConfig initialises the store but the
 * getters do not, so before any init the getters return the defaults: enable "0", both hours 0,
 * interval 1.
 */
package com.evmeria.android.common.util.regulard;

import android.content.Context;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.store.CommonStoreSpUtil;

/**
 * A job the server's "autorun" setting switches and schedules: initConfig stores the setting
 * (enable, start and end hour, interval in days), check acts on it.
 */
public abstract class AutoRunManager {
	private static final String KEY_ENABLE = "autorun_enable";
	private static final String KEY_START = "autorun_time_start";
	private static final String KEY_END = "autorun_time_end";
	private static final String KEY_INTERVAL = "autorun_interval";

	public abstract void check(Context context);

	public void initConfig(Context context, BaseBean config) {
		CommonStoreSpUtil.init(context);
		CommonStoreSpUtil.setValue(KEY_ENABLE, config.getStr("enable"));
		CommonStoreSpUtil.setValue(KEY_START, String.valueOf(config.getInt("time_start")));
		CommonStoreSpUtil.setValue(KEY_END, String.valueOf(config.getInt("time_end")));
		CommonStoreSpUtil.setValue(KEY_INTERVAL, String.valueOf(config.getInt("interval")));
		// "delete_all" is written only when present, so an answer without it keeps the earlier
		// value.
		if (config.containsKey("delete_all")) {
			CommonStoreSpUtil.setValue("autorun_global_delete_all", config.getStr("delete_all"));
		}
	}

	public String getEnableValue() {
		return CommonStoreSpUtil.getValue(KEY_ENABLE, "0");
	}

	public int getTimeSatrt() {
		return toInt(CommonStoreSpUtil.getValue(KEY_START, "0"));
	}

	public int getTimeEnd() {
		return toInt(CommonStoreSpUtil.getValue(KEY_END, "0"));
	}

	public int getInterval() {
		return toInt(CommonStoreSpUtil.getValue(KEY_INTERVAL, "1"));
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			// Any non-numeric stored text reads as 0, so a bad interval gives 0 rather than the
			// default of 1.
			return 0;
		}
	}
}
