/*
 * Schedules and cancels one wake-up alarm that broadcasts AutoStartReceiver.ACTION_AUTO_START at a
 * random time in hour 3 or 4 of the next day. Both public methods build an equal PendingIntent
 * (request code 0, same action), so the cancel in either matches the alarm set earlier.
 * setNotificationAlarm cancels before setting, so only one such alarm stays pending, and it
 * reports the chosen half-hour slot to analytics.
 */
package com.evmeria.android.ilisten.hd.utils.autostart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.core.MyApplication;

import java.util.Calendar;
import java.util.Random;

public class AutoStartManager {

	public static final String TAG = "AutoStartManager";
	
	/**
	 * 设置定时
	 * 
	 * @param context
	 */
	public static void setNotificationAlarm(Context context) {
		Intent intent = new Intent(AutoStartReceiver.ACTION_AUTO_START);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		// Moves to tomorrow; seconds and milliseconds keep their current values, because only hour
		// and minute are overwritten below.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// 从数组中随机取小时
		int[] hour_array = new int[] { 3, 4 };
		// Index 0 or 1 with equal chance, so the hour is 3 or 4.
		int randomhourIndex = new Random().nextInt(hour_array.length);
		int randomhour = hour_array[randomhourIndex];

		// Gives 0 to 59 inclusive, the full MINUTE range.
		int randomminute = new Random().nextInt(60);

		calendar.set(Calendar.HOUR_OF_DAY, randomhour);
		calendar.set(Calendar.MINUTE, randomminute);

		setClockAppAgent(randomhour , randomminute);
		am.cancel(sender);
		// RTC_WAKEUP fires on wall-clock time and wakes the device. E.g. a call at 22:10:15 on the
		// 5th that picks hour 4 and minute 7 fires at about 04:07:15 on the 6th.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}
	
	/**
	 * Maps the chosen time to one of four labels: minutes 0-29 give "0~30" and minutes 30-59 give
	 * "30~60". Any hour other than 3 or 4 logs nothing.
	 */
	private static void setClockAppAgent(int hour , int minute) {
		switch (hour) {
		case 3:
			if (minute >= 0 && minute < 30)
				AppAgent.onEvent(MyApplication.getContext(),
						"ilisten_hd_set_clock_time", "hour:3+minute:0~30");
			else
				AppAgent.onEvent(MyApplication.getContext(),
						"ilisten_hd_set_clock_time", "hour:3+minute:30~60");
			break;

		case 4:
			if (minute >= 0 && minute < 30)
				AppAgent.onEvent(MyApplication.getContext(),
						"ilisten_hd_set_clock_time", "hour:4+minute:0~30");
			else
				AppAgent.onEvent(MyApplication.getContext(),
						"ilisten_hd_set_clock_time", "hour:4+minute:30~60");
			break;
		}
	}
	
	/**
	 * 取消定时
	 * 
	 * @param context
	 */
	public static void cancelNotificationAlarm(Context context) {
		Intent intent = new Intent(AutoStartReceiver.ACTION_AUTO_START);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
	
}
