/*
 * Wraps android.util.Log behind the static LOG switch and appends timestamped lines to log.txt or
 * log_test.txt under ilisten/log on external storage. With LOG false every method does nothing,
 * including the file writers.
 */
package com.evmeria.android.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat wrapper of the evmeria common library. LOG switches logging on/off; saveLog appends a
 * line to a log file under the external storage directory when LOG is on.
 */
public class LogUtils {
	public static boolean LOG = true;
	private static final String TAG = "ilisten";
	private static final String LOG_DIR = "ilisten/log";

	public static void d(String tag, String msg) {
		if (LOG) Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (LOG) Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (LOG) Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LOG) Log.e(tag, String.valueOf(msg), tr);
	}

	public static void iHAHA(String msg) {
		i("HAHA", msg);
	}

	public static void saveLog(String msg) {
		write("log.txt", msg);
	}

	public static void saveLogTest(String msg) {
		write("log_test.txt", msg);
	}

	/**
	 * The lock makes concurrent callers append whole lines, and each write also echoes the message
	 * to logcat under the fixed tag.
	 */
	private static synchronized void write(String name, String msg) {
		if (!LOG) {
			return;
		}
		Log.i(TAG, String.valueOf(msg));
		File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
		// If the directory cannot be created, the message reaches only logcat.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		FileWriter w = null;
		try {
			w = new FileWriter(new File(dir, name), true);
			// Each entry takes one line in the form "yyyy-MM-dd HH:mm:ss message".
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg + "\n");
		} catch (IOException e) {
			Log.e(TAG, "saveLog", e);
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
