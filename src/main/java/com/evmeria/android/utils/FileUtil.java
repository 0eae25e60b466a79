package com.evmeria.android.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SD-card and cache-directory helpers of the HD app.
 */
public class FileUtil {

	public static boolean isHaveSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Total size in bytes of a file or directory; countHidden=false skips names starting with ".". */
	public static long getFolderSize(File file, boolean countHidden) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!countHidden && file.getName().startsWith(".")) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				size += getFolderSize(c, countHidden);
			}
		}
		return size;
	}

	/** Deletes the files inside the directory (the directory itself stays). */
	public static void removeCache(String dirPath) {
		File dir = new File(dirPath);
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File c : children) {
			if (c.isDirectory()) {
				removeCache(c.getAbsolutePath());
			}
			c.delete();
		}
	}

	public static String readFileContent(String path) {
		return com.evmeria.android.common.util.FileUtils.readFileContent(path);
	}

	public static String readFileContent(InputStream in) {
		return com.evmeria.android.common.util.FileUtils.readFileContent(in);
	}

	/** Writes (or appends) the text to the file, creating its directory; true on success. */
	public static boolean writeFileSdcard(String path, String data, boolean append) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file, append);
			out.write(data.getBytes("UTF-8"));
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
}
