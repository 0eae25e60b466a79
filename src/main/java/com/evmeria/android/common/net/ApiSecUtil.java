package com.evmeria.android.common.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport helpers of the API: AES/CBC decryption of answers, and Base64 of values kept in the
 * local databases.
 */
public class ApiSecUtil {

	/** An answer that is already JSON needs no decryption. */
	public static boolean isClearText(String data) {
		if (data == null) {
			return false;
		}
		String t = data.trim();
		return t.startsWith("{") || t.startsWith("[");
	}

	public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fitKey(key), "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] fitKey(byte[] key) {
		int len = key.length >= 32 ? 32 : key.length >= 24 ? 24 : 16;
		byte[] k = new byte[len];
		System.arraycopy(key, 0, k, 0, Math.min(len, key.length));
		return k;
	}

	public static String encodeBase64(String s) {
		if (s == null) {
			return null;
		}
		return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
	}

	/** Decodes a value written by encodeBase64; a value that isn't Base64 is returned as it is. */
	public static String decodeBase64(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		try {
			return new String(Base64.decode(s, Base64.DEFAULT));
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
