package com.evmeria.android.utils;

/**
 * One-way form of a password kept in preferences: its MD5.
 */
public class EncryptionUilts {
	public static String enCrypto(String text) {
		return MD5Util.getMD5Encoding(text == null ? "" : text);
	}
}
