package com.evmeria.android.account.security.util;

/**
 * Name of the decrypted play cache of an audio file: the file name with the cache suffix.
 */
public class FileNameChangeUtil {
	public static final String CACHE_SUFFIX = ".cache";

	public static String getCacheName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		String base = dot > 0 ? fileName.substring(0, dot) : fileName;
		return base + CACHE_SUFFIX;
	}
}
