package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng social SDK's share image: the image bytes, file, drawable resource or url.
 */
public class UMImage implements UMediaObject {
	private final byte[] data;
	private final File file;
	private final int resId;
	private final String url;

	/**
	 * Context goes unused here; each constructor keeps one source, the rest null or 0.
	 */
	public UMImage(Context context, byte[] data) {
		this(data, null, 0, null);
	}

	public UMImage(Context context, File file) {
		this(null, file, 0, null);
	}

	public UMImage(Context context, int resId) {
		this(null, null, resId, null);
	}

	public UMImage(Context context, String url) {
		this(null, null, 0, url);
	}

	private UMImage(byte[] data, File file, int resId, String url) {
		this.data = data;
		this.file = file;
		this.resId = resId;
		this.url = url;
	}

	public byte[] getData() {
		return data;
	}

	public File getFile() {
		return file;
	}

	public int getResId() {
		return resId;
	}

	public String toUrl() {
		return url;
	}
}
