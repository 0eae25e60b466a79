package com.evmeria.android.ilisten.utils.player.proxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.android.account.security.util.AESUtils;
import com.evmeria.android.core.MyApplication;

import java.io.File;
import java.net.URI;

/**
 * Files of the audio play cache: one file per URL in AudioCacheConfigUtils.DOWNLOAD_PATH, named by
 * the reversible AESUtils form of the URL; a file counts as finished once the proxy has written the
 * whole body (kept in preferences).
 */
public class ProxyFileUtils {
	private static final String SP = "proxy_cache_done";

	public static String getValidFileName(URI uri) {
		return AESUtils.encrypt(uri.toString());
	}

	public static File getCacheFile(String url) {
		return new File(AudioCacheConfigUtils.DOWNLOAD_PATH, getValidFileName(URI.create(url)));
	}

	private static SharedPreferences sp() {
		return MyApplication.getInstances().getSharedPreferences(SP, Context.MODE_PRIVATE);
	}

	public static boolean isFinishCache(String url) {
		if (url == null) {
			return false;
		}
		File f = getCacheFile(url);
		return f.exists() && sp().getLong(f.getName(), -1) == f.length();
	}

	public static void setFinishCache(String url) {
		File f = getCacheFile(url);
		sp().edit().putLong(f.getName(), f.length()).apply();
	}

	public static boolean deleteFile(String url) {
		if (url == null) {
			return false;
		}
		File f = getCacheFile(url);
		sp().edit().remove(f.getName()).apply();
		return f.delete();
	}
}
