/*
 * Reads the resource display metrics to report screen size and density and to convert between
 * pixels and density-independent pixels. getScreenPix returns a snapshot of the values at the time
 * of the call.
 */
package com.evmeria.android.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the evmeria common library.
 */
public class ScreenUtils {

	public static class Screen {
		public int widthPixels;
		public int heightPixels;
		public int densityDpi;
		public float density;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Screen s = new Screen();
		s.widthPixels = dm.widthPixels;
		s.heightPixels = dm.heightPixels;
		s.densityDpi = dm.densityDpi;
		s.density = dm.density;
		return s;
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 3px at
		// density 2.0 is 1.5, which gives 2dp.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
