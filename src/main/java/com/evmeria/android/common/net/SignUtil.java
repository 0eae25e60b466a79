package com.evmeria.android.common.net;

import com.evmeria.android.common.util.MD5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of a parameter map: MD5 of the key-sorted "k=v" pairs joined by "&", followed by the key.
 */
public class SignUtil {
	public static String getSignature(Map<String, String> params, String key) {
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		if (params != null) {
			sorted.putAll(params);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(key == null ? "" : key);
		return MD5Util.getMD5String(sb.toString());
	}
}
