package com.evmeria.android.common.util;

/**
 * Guards against double taps: a click within MIN_CLICK_DELAY_TIME of the previous accepted one
 * counts as fast.
 */
public class ClickUtils {
	private static final int MIN_CLICK_DELAY_TIME = 500;
	private static long lastClickTime;

	public static boolean isFastClick() {
		return isFastClick(MIN_CLICK_DELAY_TIME);
	}

	/** A click within intervalMs of the previous accepted one counts as fast. */
	public static synchronized boolean isFastClick(long intervalMs) {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < intervalMs) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
