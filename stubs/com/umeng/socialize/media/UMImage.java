package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's share image: the image bytes.
 */
public class UMImage implements UMediaObject {
	private final byte[] data;

	public UMImage(Context context, byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
