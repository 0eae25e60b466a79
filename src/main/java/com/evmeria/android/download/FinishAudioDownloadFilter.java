/*
 * Accepts file names ending in .audio in any case, e.g. Track.AUDIO; isFinishFile is the same test
 * for callers that have no directory.
 */
package com.evmeria.android.download;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

public class FinishAudioDownloadFilter implements FilenameFilter {

    public static final String FINISH_DOWNLOAD_SUFFIX = ".audio";

	public static boolean isFinishFile(String filename) {
		return filename.toLowerCase(Locale.US).endsWith(FINISH_DOWNLOAD_SUFFIX);
	}

	@Override
	public boolean accept(File dir, final String filename) {
		return isFinishFile(filename);
	}
}
