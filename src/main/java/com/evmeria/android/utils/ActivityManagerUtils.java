/*
 * Static helpers for device information and key simulation: getMobileInfo copies SIM country, SIM
 * serial and device id from the TelephonyManager into a new MobileInfo, and sendKeyCode injects a
 * key press from a background thread.
 */
package com.evmeria.android.utils;

import android.app.Instrumentation;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.evmeria.android.bean.MobileInfo;

public class ActivityManagerUtils {

	public static void validateLogin(Context context) {
	}

	public static void bindWeibo(Context context, int weibo_type) {
	}

	/**
	 * 获取手机基本信息
	 */
	public static MobileInfo getMobileInfo(Context context) {
		MobileInfo mobileInfo = new MobileInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mobileInfo.setSimCountryIso(tm.getSimCountryIso());
		mobileInfo.setSimSerialNumber(tm.getSimSerialNumber());
		// 得到唯一标示
		mobileInfo.setUuid(tm.getDeviceId());
		return mobileInfo;
	}

	/**
	 * 模拟按键
	 * 
	 * @param keyCode
	 */
	public static void sendKeyCode(final int keyCode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// sendKeyDownUpSync blocks until the event is handled and cannot be called on the
				// main thread, hence the new thread.
				Instrumentation inst = new Instrumentation();
				inst.sendKeyDownUpSync(keyCode);
			}
		}).start();
	}

}
