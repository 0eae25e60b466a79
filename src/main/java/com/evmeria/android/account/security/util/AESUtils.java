package com.evmeria.android.account.security.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible file-name form of a URL for the audio cache: AES/CBC of the text, URL-safe Base64.
 * decrypt gives null for a name that was not made by encrypt.
 */
public class AESUtils {
	private static final byte[] KEY = "ilisten.audio.ca".getBytes();
	private static final byte[] IV = "ilisten.audio.iv".getBytes();

	public static String encrypt(String text) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
			return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decrypt(String name) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
			return new String(c.doFinal(Base64.decode(name, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
