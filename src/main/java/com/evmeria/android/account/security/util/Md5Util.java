/*
 * Computes MD5 digests with a fresh MessageDigest for each call, so no digest state is shared
 * between calls or threads; a missing algorithm or a read error becomes an unchecked
 * IllegalStateException.
 */
package com.evmeria.android.account.security.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Raw 16-byte MD5 digests of bytes, text or a file.
 */
public class Md5Util {
	public static byte[] digest(byte[] data) {
		return md5().digest(data);
	}

	public static byte[] digest(String s) {
		// The text is encoded with the platform default charset, which decides the digest of
		// non-ASCII text.
		return digest(s.getBytes());
	}

	public static byte[] digest(File f) throws FileNotFoundException {
		MessageDigest md = md5();
		// Opened outside the try, so a missing file throws FileNotFoundException without being
		// wrapped.
		InputStream in = new FileInputStream(f);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				md.update(buf, 0, len);
			}
		} catch (IOException e) {
			throw new IllegalStateException("read failed: " + f, e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		return md.digest();
	}

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
