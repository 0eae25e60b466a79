/*
 * Callback that receives either one resolved download URL or a failure with no data.
 */
package com.evmeria.android.download;

public interface IGetDownloadUrl {
	/**
	 * 获取下载地址
	 */
	public void onGetDownloadUrl(String downloadUrl);
	/**
	 * 获取下载地址失败
	 */
	public void onUnGetDownloadUrl();
}
