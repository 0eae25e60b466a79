/*
 * Computes an HMAC-SHA256 tag of data under key; any failure in getting or keying the Mac becomes
 * an unchecked IllegalStateException.
 */
package com.evmeria.android.account.security.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of bytes with a key.
 */
public class HmacSha256Util {
	public static byte[] sign(byte[] key, byte[] data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
