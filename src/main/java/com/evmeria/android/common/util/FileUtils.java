/*
 * Deletes files and directory trees and reads or writes whole files, reporting failure as false or
 * null instead of throwing. Both readers funnel into readAll, which buffers the whole stream and
 * closes it.
 */
package com.evmeria.android.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the evmeria common library.
 */
public class FileUtils {

	/** Deletes a file, or a directory with everything in it. */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		// Children are removed first because File.delete only removes an empty directory; a
		// failure inside the tree shows only as a false result for the top entry.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File c : children) {
					deleteFile(c);
				}
			}
		}
		return file.delete();
	}

	/** Deletes every entry of dir except the one named keepName. */
	public static void deleteFile(File dir, String keepName) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File c : children) {
			// A null keepName matches nothing, so every entry is deleted.
			if (!c.getName().equals(keepName)) {
				deleteFile(c);
			}
		}
	}

	public static String readFileContent(String path) {
		try {
			// A missing file throws FileNotFoundException, an IOException, so the result is null.
			return readFileContent(new FileInputStream(path));
		} catch (IOException e) {
			return null;
		}
	}

	/** Reads the whole stream as UTF-8 text and closes it; null when it can't be read. */
	public static String readFileContent(InputStream in) {
		byte[] bytes = readAll(in);
		if (bytes == null) {
			return null;
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] readFileToBytes(String path) {
		try {
			return readAll(new FileInputStream(path));
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean writeBytesToFile(String path, byte[] data) {
		File file = new File(path);
		File parent = file.getParentFile();
		// Missing parent directories are created first; the file itself is overwritten, not
		// appended to.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private static byte[] readAll(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// Reading stops at the end of the stream; the 4096-byte buffer only sets the chunk
			// size.
			while ((len = in.read(buf)) > 0) {
				bos.write(buf, 0, len);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			// Closing in finally means callers never close the stream themselves, even after a
			// read error.
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}
}
