/*
 * Stores app data in one private SharedPreferences file named "Data", opened once from the
 * application context when the class loads, and offers typed static getters and setters plus
 * constants for key names and periods. Every setter opens its own editor and calls commit, so the
 * write is finished before it returns. setValues writes many string pairs with a single commit.
 * Getters return the caller's default when the key is absent.
 */
package com.evmeria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evmeria.android.core.MyApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class DataPreferenceUtil {

	/**
	 * Built in the static initializer, so MyApplication.getContext() must already return a usable
	 * context the first time this class is touched.
	 */
	private static SharedPreferences sp = MyApplication
			.getContext()
			.getSharedPreferences("Data", Context.MODE_PRIVATE);
	// 缓存大小
	public static final String cacheSize = "cache_size";

	// 缓存
	public static final long cachePeriod = 1000 * 60 * 60 * 24;

	public static final String cachePeriodKey = "cache_period_key";

	// 临时用户
	public final static long softUserPeriod = 30l * 24 * 60 * 60 * 1000;

	/**
	 * Key for softUserPeriod, which is 30 days = 2,592,000,000 ms. The 30l literal makes that
	 * product a long, because it is larger than Integer.MAX_VALUE and would overflow as an int.
	 */
	public final static String softUserPeriodKey = "soft_user_period_key";

	/**
	 * Equals Long.MAX_VALUE, the largest long value.
	 */
	public static final long movableGuidePeriod = 9223372036854775807L;
	public static final String movableGuideKey = "movable_guide_key";

	// 通知时间
	public static final String timeNotificationKey = "time_notification_key";

	// 广播
	public static final String timeNoticeKey = "time_notice_key";

	// 下载历史记录
	public static final String downloadHistoryKey = "download_history_key";

	// 记录设备信息
	public static final String sendDeviceInfo = "send_device_info";

	// 用户反馈时间
	public static final String timeFeedBackKey = "time_feedback_key";

	// 免流量是否再弹
	public static final String chargeTips = "charge_tips";

	// 授权信息的缓存时间
	public static final String authCacheTime = "auth_cache_time";

	// 记录客户端发送的HTTP Url Key
	public static final String httpUrlKey = "http_url_key";

	// 用户反馈时间
	public static final String time_feedback = "time_feedback";

	//蓝牙设备
	public static final String device_model = "device_model";

	//微信
	public static final String AD_WEIXIN = "ad_weixin";

	public static final String AD_QE = "ad_qe";

	public static final String TEST_VERSION = "3.0.0816010";

	/**
	 * True for a key stored with any type, not just strings.
	 */
	public static boolean contains(String key) {
		return sp.contains(key);
	}

	public static String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * Each typed setter follows this pattern: a new editor and a synchronous commit for each
	 * single value.
	 */
	public static void setValue(String key, String value) {
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * SharedPreferences throws ClassCastException if the key was stored with a different type, so
	 * read a key with the same type it was written with.
	 */
	public static int getValue(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static void setValue(String key, int value) {
		Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static long getValue(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public static void setValue(String key, long value) {
		Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static boolean getValue(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static void setValue(String key, boolean value) {
		Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * All pairs go into one editor and are written by one commit. An empty map still commits with
	 * nothing changed.
	 */
	public static void setValues(HashMap<String, String> kvs) {
		Set<Entry<String, String>> set = kvs.entrySet();
		Iterator<Entry<String, String>> it = set.iterator();
		Editor editor = sp.edit();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
