/*
 * Callback that receives either a string-to-string map of download URLs or a failure with no data.
 */
package com.evmeria.android.download;

import java.util.Map;

public interface IGetDownloadUrlMap {
	/**
	 * 获取下载地址
	 */
	public void onGetDownloadUrlMap(Map<String, String> downloadUrlMap);
	/**
	 * 获取下载地址失败
	 */
	public void onUnGetDownloadUrlMap();
}
