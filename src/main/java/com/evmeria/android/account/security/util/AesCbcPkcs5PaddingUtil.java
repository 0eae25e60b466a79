package com.evmeria.android.account.security.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a given key and IV.
 */
public class AesCbcPkcs5PaddingUtil {
	public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) {
		return run(Cipher.ENCRYPT_MODE, key, iv, data);
	}

	public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) {
		return run(Cipher.DECRYPT_MODE, key, iv, data);
	}

	/** null when the key, IV or data don't fit. */
	private static byte[] run(int mode, byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
