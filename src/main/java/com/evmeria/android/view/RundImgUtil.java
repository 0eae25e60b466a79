package com.evmeria.android.view;

import android.graphics.Bitmap;

import com.evmeria.android.utils.ImageUtils;

/**
 * Circular crop of a head image.
 */
public class RundImgUtil {
	public Bitmap createCircleImage(Bitmap source) {
		return ImageUtils.toRoundBitmap(source);
	}
}
