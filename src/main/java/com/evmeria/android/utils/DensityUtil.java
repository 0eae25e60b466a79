package com.evmeria.android.utils;

import android.util.TypedValue;

import com.evmeria.android.core.MyApplication;

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px 或 从 px 转换为 dp
 */
public class DensityUtil {

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float pxValue) {
		final float scale = MyApplication
				.getInstances().getResources().getDisplayMetrics().density;
		// Adding 0.5f before the int cast rounds positive results to nearest, e.g. 10 * 2.75 =
		// 27.5 gives 28.
		return (int) (pxValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		final float scale = MyApplication
				.getInstances().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 将传入值按 dp 单位换算为像素值
	 */
	public static float px2dp(float pxValue) {
		// Multiplies by display density like dip2px, but keeps the fraction instead of rounding.
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, pxValue, MyApplication
						.getInstances().getResources().getDisplayMetrics());
	}
	
}
