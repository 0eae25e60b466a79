package com.evmeria.android.utils;

import java.io.File;

/**
 * File helpers used by backup and lyrics.
 */
public class ListenFileUtils {

	public static boolean writeFileSdcard(String path, String data) {
		return FileUtil.writeFileSdcard(path, data, false);
	}

	/** Deletes the directory and everything in it on a background thread. */
	public static void deleteAllFilesOnThread(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				com.evmeria.android.common.util.FileUtils.deleteFile(new File(path));
			}
		}).start();
	}
}
