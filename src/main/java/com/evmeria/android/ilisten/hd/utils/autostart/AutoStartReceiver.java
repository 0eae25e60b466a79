/*
 * Receives the alarm action and boot completion. For the alarm it logs, opens
 * AutoStartEmptyActivity and books the next day's alarm. After boot it only logs and books the
 * alarm again, since alarms set with AlarmManager do not survive a reboot.
 */
package com.evmeria.android.ilisten.hd.utils.autostart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.core.MyApplication;

public class AutoStartReceiver extends BroadcastReceiver{
	public static final String ACTION_AUTO_START = "com.evmeria.android.ilisten.hd.utils.autostart.action.AUTO_START";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ACTION_AUTO_START)){
			AppAgent.onEvent(MyApplication.getContext(), "ilisten_hd_get_broad_type", "ACTION_AUTO_START");
			Intent startintent = new Intent(context,AutoStartEmptyActivity.class);
			// A receiver's context has no activity task, so NEW_TASK is needed to start an
			// activity from here.
			startintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startintent);
			// Re-arms the alarm for the following day, because each alarm set by
			// setNotificationAlarm fires only once.
			AutoStartManager.setNotificationAlarm(context);
		}else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			AppAgent.onEvent(MyApplication.getContext(), "ilisten_hd_get_broad_type", "ACTION_BOOT_COMPLETED");
			AutoStartManager.setNotificationAlarm(context);
		}
		
	}

}
