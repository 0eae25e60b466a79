package com.evmeria.android.account.security.impl;

/**
 * RC4 stream cipher used when the platform has no "RC4" Cipher. The key stream runs on across
 * calls, so successive blocks of one file are processed in order; encrypt and decrypt are the same
 * operation.
 */
public class RC4 {
	private final int[] s = new int[256];
	private int i = 0;
	private int j = 0;

	public RC4(byte[] key) {
		for (int k = 0; k < 256; k++) {
			s[k] = k;
		}
		int jj = 0;
		for (int k = 0; k < 256; k++) {
			jj = (jj + s[k] + (key[k % key.length] & 0xff)) & 0xff;
			int t = s[k];
			s[k] = s[jj];
			s[jj] = t;
		}
	}

	public byte[] encrypt(byte[] data) {
		byte[] out = new byte[data.length];
		for (int k = 0; k < data.length; k++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}

	public byte[] decrypt(byte[] data) {
		return encrypt(data);
	}
}
