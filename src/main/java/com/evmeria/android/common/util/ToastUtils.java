package com.evmeria.android.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast helper of the evmeria common library; TOAST_CENTER shows the next toasts centred.
 */
public class ToastUtils {
	public static boolean TOAST_CENTER = false;

	public static void show(Context context, CharSequence msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, CharSequence msg, int duration) {
		if (context == null || msg == null) {
			return;
		}
		Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
		if (TOAST_CENTER) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
