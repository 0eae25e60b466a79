/*
 * Applies stored auto-run settings to the periodic update check. A global switch can create a stop
 * marker file and cancel the alarm. Otherwise an enable value schedules, leaves alone or cancels a
 * repeating alarm that starts CheckUpdateService.
 */
package com.evmeria.android.utils.regulard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.common.store.CommonStoreSpUtil;
import com.evmeria.android.common.util.regulard.AutoRunManager;
import com.evmeria.android.ilisten.common.Constant;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

public class CheckUpdateManager extends AutoRunManager {

	@Override
	public void check(Context context) {
		// Any value other than "1", including the "0" default, deletes the marker and defers to
		// the enable value; enable values other than "1", "0" and "-1" change nothing.
		if ("1".equals(CommonStoreSpUtil.getValue(
				"autorun_global_delete_all", "0"))) {
			// 全局关闭应用推送
			try {
				new File(Constant.CACHEDIR_COMMON + "stopAll.ini").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消应用自动更新
			cancelUpdate(context);
		} else {
			// 恢复中心的控制
			new File(Constant.CACHEDIR_COMMON + "stopAll.ini").delete();
			String enable = getEnableValue();
			if ("1".equals(enable)) {
				// 定时检查应用更新
				int start = getTimeSatrt();
				int end = getTimeEnd();
				int interval = getInterval();

				// Scheduling needs 0 < start < end, which also keeps the random bound end - start
				// positive.
				if (start < end && end > 0 && start > 0) {
					regularlyCheckUpdate(context, start, end, interval);
				}
			} else if ("0".equals(enable)) {
				// 关闭检查更新
			} else if ("-1".equals(enable)) {
				// 取消应用自动更新
				cancelUpdate(context);
			}
		}
	}

	/**
	 * 从次日起，在 startTime 与 endTime 之间随机的时刻，每隔 interval 天检查一次更新
	 */
	public static void regularlyCheckUpdate(Context context,
			final int startTime, final int endTime, final int interval) {
		// The repeat period is computed with 24L so the product uses long arithmetic, e.g.
		// interval 2 gives 172,800,000 ms.
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, CheckUpdateService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Cancelling with an equal intent first means each call replaces the previous schedule
		// instead of adding a second alarm.
		alarmMgr.cancel(pendingIntent);
		Calendar calendar = Calendar.getInstance();
		// The hour falls between start and end - 1, e.g. start 9 and end 12 give 9, 10 or 11; the
		// minute is 0 to 59, and the date moves to tomorrow, rolling over month ends.
		int hour = startTime + new Random().nextInt(endTime - startTime);
		int minutes = new Random().nextInt(60);
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minutes);

		// 设定任务
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), // 触发服务的起始时间
				interval * 24L * 60 * 60 * 1000, // 间隔周期时间
				pendingIntent);
	}

	public static void cancelUpdate(Context context) {
		// 取消自动更新
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(context, CheckUpdateService.class);
		// Flags 0 still matches the alarm set with FLAG_UPDATE_CURRENT, since PendingIntent
		// matching uses the intent and request code, not the flags.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, 0);
		alarmMgr.cancel(pendingIntent);
	}

}
