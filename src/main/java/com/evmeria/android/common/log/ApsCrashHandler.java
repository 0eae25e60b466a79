/*
 * Appends timestamped error text to aps/crash/crash.txt on external storage through one lazily
 * created shared instance. Each call writes a "yyyy-MM-dd HH:mm:ss" line and then the text, and
 * the method lock keeps concurrent reports from interleaving.
 */
package com.evmeria.android.common.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends error reports to a crash file under the external storage directory.
 */
public class ApsCrashHandler {
	private static ApsCrashHandler instance;

	public static synchronized ApsCrashHandler getInstance() {
		if (instance == null) {
			instance = new ApsCrashHandler();
		}
		return instance;
	}

	public synchronized void save(String text) {
		File dir = new File(Environment.getExternalStorageDirectory(), "aps/crash");
		// When the directory is missing and cannot be created, the report is dropped without
		// notice.
		if (!dir.exists() && !dir.mkdirs()) {
			return;
		}
		FileWriter w = null;
		try {
			w = new FileWriter(new File(dir, "crash.txt"), true);
			w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "\n" + text + "\n");
		} catch (IOException ignored) {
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
