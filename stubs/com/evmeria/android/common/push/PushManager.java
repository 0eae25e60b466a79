package com.evmeria.android.common.push;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the evmeria push library (a push SDK wrapper that can't be had). It keeps the
 * receiver, the enabled flag and the tags in memory and delivers no messages.
 */
public class PushManager {
	private static final String TAG = "PushManager";

	public interface PushReciverInterface {
		void onMessageReceive(Context context, String msg);

		void onNotifyClickReceive(Context context, String param);
	}

	private static PushReciverInterface receiver;
	private static boolean enabled;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public void onApplicationOnCreate(Context context, PushReciverInterface r) {
		receiver = r;
	}

	public void enable(Context context) {
		enabled = true;
		Log.i(TAG, "push enabled");
	}

	public void addTag(Context context, String tag) {
		tags.add(tag);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static Set<String> getTags() {
		return tags;
	}

	public static PushReciverInterface getReceiver() {
		return receiver;
	}
}
