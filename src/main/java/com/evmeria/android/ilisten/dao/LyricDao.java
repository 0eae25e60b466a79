/*
 * Gets lyric text either from a local cache file or from the server. The cache file holds a hex
 * string that is turned into bytes and read as UTF-8, and the text is returned directly. The
 * server path sends audio_id and chapter_id through the shared HttpTools and returns nothing, so
 * its result reaches only the callback.
 */
package com.evmeria.android.ilisten.dao;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.util.FileUtils;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.utils.BCDEncoding;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class LyricDao {

	public String getLyricByLocalFile(File lyricFile) {
		// An empty string, never null, is returned for a null file, an empty file or empty decoded
		// text.
		String result = "";
		if (null == lyricFile) {
			return result;
		}
		String cacheData = FileUtils.readFileContent(lyricFile.getAbsolutePath());
		if (StringUtils.isEmpty(cacheData)) {
			return result;
		}
		try {
			result = new String(BCDEncoding.hexStringToByte(cacheData), "UTF-8");
			if (StringUtils.isEmpty(result)) {
				result = "";
			}
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}

	/**
	 * 从服务器上获取歌词信息
	 */

	public void getLyricByService(String audio_id, String chapter_id, HttpTools.RequestCallback requestCallback) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("audio_id", audio_id);
		paramsMap.put("chapter_id", chapter_id);
		MyApplication.getInstances().getHttpTools().requestToParse("ilisten.getAudioTextContent", paramsMap, requestCallback);

	}

}
