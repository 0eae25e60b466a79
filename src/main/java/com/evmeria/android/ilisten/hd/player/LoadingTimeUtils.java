/*
 * Turns a loading duration into a fixed bucket label for grouping. The input is divided by 1000
 * and checked against ascending upper bounds, with each lower bound inclusive and each upper bound
 * exclusive.
 */
package com.evmeria.android.ilisten.hd.player;

public class LoadingTimeUtils {

	public static String getLoadingTimeDuring(long loadingTime) {
		// Example: 1200 becomes 1.2 and returns "1.0~1.5". Negative input falls in the first
		// bucket, and 35 or more returns "35.0~n".
		float loadingTimeMillisecond = loadingTime / 1000f;
		if (loadingTimeMillisecond < 0.5f) {
			return "0.0~0.5";
		} else if (loadingTimeMillisecond < 1.0f) {
			return "0.5~1.0";
		} else if (loadingTimeMillisecond < 1.5f) {
			return "1.0~1.5";
		} else if (loadingTimeMillisecond < 2.0f) {
			return "1.5~2.0";
		} else if (loadingTimeMillisecond < 2.5f) {
			return "2.0~2.5";
		} else if (loadingTimeMillisecond < 3.0f) {
			return "2.5~3.0";
		} else if (loadingTimeMillisecond < 4.0f) {
			return "3.0~4.0";
		} else if (loadingTimeMillisecond < 5.0f) {
			return "4.0~5.0";
		} else if (loadingTimeMillisecond < 6.0f) {
			return "5.0~6.0";
		} else if (loadingTimeMillisecond < 7.0f) {
			return "6.0~7.0";
		} else if (loadingTimeMillisecond < 8.0f) {
			return "7.0~8.0";
		} else if (loadingTimeMillisecond < 9.0f) {
			return "8.0~9.0";
		} else if (loadingTimeMillisecond < 10.0f) {
			return "9.0~10.0";
		} else if (loadingTimeMillisecond < 15.0f) {
			return "10.0~15.0";
		} else if (loadingTimeMillisecond < 20.0f) {
			return "15.0~20.0";
		} else if (loadingTimeMillisecond < 25.0f) {
			return "20.0~25.0";
		} else if (loadingTimeMillisecond < 30.0f) {
			return "25.0~30.0";
		} else if (loadingTimeMillisecond < 35.0f) {
			return "30.0~35.0";
		} else {
			return "35.0~n";
		}
	}

}
