/*
 * Parses a finished file's name: the text before the first dot is the chapter id string, and the
 * text before the first underscore, or the whole chapter string if it has none, becomes the audio
 * id.
 */
package com.evmeria.android.download;

import android.text.TextUtils;

import java.io.File;

public class FinishAudioFileInfo {

	public final String sdCard;

	public final File downloadDir;

	public final String fileName;

	public final String audioChapterIdStr;

	public final int audioId;
	
	/**
	 * Zero marks a name whose id part is missing, non-numeric or not positive.
	 */
	public boolean isUnUseFile(){
		return audioId == 0;
	}
	
	public FinishAudioFileInfo(String sdCard, File downloadDir, String fileName) {
		this.sdCard = sdCard;
		this.downloadDir = downloadDir;
		this.fileName = fileName;
		String audioIdStr = null;
		// Example: 123_45.audio gives chapter 123_45 and audioId 123, while abc.audio fails to
		// parse and .audio has its dot at 0, so both end with audioId 0.
		int index = fileName.indexOf(".");
		if (index > 0) {
			audioChapterIdStr = fileName.substring(0, index);
			if(audioChapterIdStr.contains("_"))
				audioIdStr = fileName.substring(0, fileName.indexOf("_"));
			else
				audioIdStr = audioChapterIdStr;
		}else{
			audioChapterIdStr = null;
		}
		if (!TextUtils.isEmpty(audioIdStr)) {
			int audioIdTmp = 0;
			try {
				audioIdTmp = Integer.parseInt(audioIdStr);
			} catch (NumberFormatException e) {
				
			}
			if (audioIdTmp <= 0) {
				audioId = 0;
			} else{
				this.audioId = audioIdTmp;
			}
		} else {
			this.audioId = 0;
		}
	}

	@Override
	public String toString() {
		return "FinishAudioFileInfo [sdCard=" + sdCard + ", downloadDir="
				+ downloadDir + ", fileName=" + fileName
				+ ", audioChapterIdStr=" + audioChapterIdStr + ", audioId="
				+ audioId + "]";
	}

}
