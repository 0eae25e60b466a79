package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's platform keys: it keeps the app ids, keys and file providers
 * the app sets, by name.
 */
public class PlatformConfig {
	private static final Map<String, String> values = new HashMap<>();

	public static String get(String name) {
		return values.get(name);
	}

	public static void setWeixin(String appId, String appSecret) {
		values.put("weixin.appId", appId);
		values.put("weixin.appSecret", appSecret);
	}

	public static void setWXFileProvider(String provider) {
		values.put("weixin.fileProvider", provider);
	}

	public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
		values.put("sina.appKey", appKey);
		values.put("sina.appSecret", appSecret);
		values.put("sina.redirectUrl", redirectUrl);
	}

	public static void setSinaFileProvider(String provider) {
		values.put("sina.fileProvider", provider);
	}

	public static void setQQZone(String appId, String appKey) {
		values.put("qq.appId", appId);
		values.put("qq.appKey", appKey);
	}

	public static void setQQFileProvider(String provider) {
		values.put("qq.fileProvider", provider);
	}
}
