/*
 * Narrows TmpAudioDownloadFilter by rejecting files whose names start with any name
 * DownLoadConfigUtil derives from the excluded chapter ids.
 */
package com.evmeria.android.download;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class EACIDListTmpAudioDownloadFilter extends TmpAudioDownloadFilter {

	private ArrayList<String> exceptAudioChapterIdFileNameList;

	/**
	 * Empty ids are skipped, and a null or empty list leaves the field null, so accept defers to
	 * the parent.
	 */
	public EACIDListTmpAudioDownloadFilter(
			ArrayList<String> exceptAudioChapterIdList) {
		if (exceptAudioChapterIdList != null
				&& exceptAudioChapterIdList.size() > 0) {
			exceptAudioChapterIdFileNameList = new ArrayList<String>();
			for (String audiochapterId : exceptAudioChapterIdList) {
				if (!TextUtils.isEmpty(audiochapterId))
					exceptAudioChapterIdFileNameList
							.add(DownLoadConfigUtil.getFileNameFromAudioChapterId(audiochapterId));
			}
		}
	}

	@Override
	public boolean accept(File dir, final String filename) {
		// With no exclusions every file the parent filter would take is accepted.
		if (exceptAudioChapterIdFileNameList == null
				|| exceptAudioChapterIdFileNameList.size() == 0)
			return super.accept(dir, filename);
		// The parent's test runs first, so exclusions only remove files the parent would accept.
		if (!super.accept(dir, filename))
			return false;
		for (String audiochapterId : exceptAudioChapterIdFileNameList) {
			if (filename.startsWith(audiochapterId)) {
				return false;
			}
		}
		return true;
	}

	

}
