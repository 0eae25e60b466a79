package com.evmeria.android.utils;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * Disk-cache file name of an image URL: the MD5 of the URL.
 */
public class ImgFileNameGenerator implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		return MD5Util.getMD5Encoding(imageUri == null ? "" : imageUri);
	}
}
