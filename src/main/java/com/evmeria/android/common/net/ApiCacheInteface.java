/*
 * Declares a cache contract with no behaviour of its own. Entries are addressed by an API method
 * name plus its parameter map and are read or saved either as text or as bytes, and each save
 * reports success as a boolean.
 */
package com.evmeria.android.common.net;

import com.evmeria.android.common.bean.BaseBean;

import java.io.File;
import java.util.Map;

/**
 * Cache of API answers kept by HttpTools, keyed by method and parameters.
 */
public interface ApiCacheInteface {
	void saveConfig(BaseBean data);

	void cleanCache();

	boolean isOutDate(String method, Map<String, String> params);

	File getCacheFile(String method, Map<String, String> params);

	String getCacheData(String method, Map<String, String> params);

	byte[] getCacheDataBytes(String method, Map<String, String> params);

	long getCacheDuration(String method, Map<String, String> params);

	boolean saveCache(String method, Map<String, String> params, String data);

	boolean saveByteCache(String method, Map<String, String> params, byte[] data);
}
