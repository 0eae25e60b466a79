package com.evmeria.android.common.bean.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the evmeria statistics agent (an analytics SDK wrapper that can't be had): events
 * and page resume/pause go to the log only.
 */
public class AppAgent {
	private static final String TAG = "AppAgent";
	public static boolean DEBUG = false;

	public static void init(Context context) {
		if (DEBUG) Log.d(TAG, "init");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		if (DEBUG) Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		if (DEBUG) Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}
}
