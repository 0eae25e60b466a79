package com.evmeria.android.account.security.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the first bytes of a file (the audio header).
 */
public class FileUtil {
	/** The first length bytes of the file, or fewer when the file is shorter. */
	public static byte[] getHeadBytes(File file, int length) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[length];
			int off = 0;
			while (off < length) {
				int n = in.read(buf, off, length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			if (off == length) {
				return buf;
			}
			byte[] out = new byte[off];
			System.arraycopy(buf, 0, out, 0, off);
			return out;
		} finally {
			in.close();
		}
	}
}
