/*
 * Converts a "minutes:seconds" string to milliseconds, so "3:25" gives 205000; null, empty or
 * colon-free input gives 0.
 */
package com.evmeria.android.ilisten.hd.player;

import android.text.TextUtils;

public class PlayTimeUtils {
	
	public static int parsePlayTime(String playTime){
		int millisecond = 0;
		if (!TextUtils.isEmpty(playTime) && playTime.contains(":")){
			String[] times = playTime.split(":");
			int minute = Integer.parseInt(times[0]);
			int second = Integer.parseInt(times[1]);
			millisecond =(minute * 60 + second) * 1000;
		}
		return millisecond;
	}
	
}
