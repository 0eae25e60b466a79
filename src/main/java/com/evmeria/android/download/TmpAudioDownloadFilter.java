/*
 * Selects temporary download files in a directory by name, accepting those that end in .download,
 * .ttc or .tt.
 */
package com.evmeria.android.download;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public class TmpAudioDownloadFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		if (isDownloadTmpFile(filename) || isTTCTmpFile(filename) || isOldDownloadTmpFile(filename)) {
			return true;
		}
		return false;
	}

	public static boolean isTTCTmpFile(String filename) {
		// Lowercasing with Locale.US makes each match case-insensitive and independent of the
		// device locale, so "A.TTC" matches. ".ttc" does not end in ".tt", so it needs its own
		// check.
		String name = filename.toLowerCase(Locale.US);
		return name.endsWith(TMP_TTC_SUFFIX);
	}

	public static boolean isDownloadTmpFile(String filename) {
		String name = filename.toLowerCase(Locale.US);
		return name.endsWith(TMP_DOWNLOAD_SUFFIX);
	}

	public static boolean isOldDownloadTmpFile(String filename) {
		String name = filename.toLowerCase(Locale.US);
		return name.endsWith(TMP_OLDDOWNLOAD_SUFFIX);
	}

	public static final String TMP_OLDDOWNLOAD_SUFFIX = ".tt";
	public static final String TMP_TTC_SUFFIX = ".ttc";
	public static final String TMP_DOWNLOAD_SUFFIX = ".download";
}
