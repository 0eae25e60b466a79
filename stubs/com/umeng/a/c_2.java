package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng analytics' agent (shrunk name c_2): a = page resume, b = page pause; logged only.
 */
public class c_2 {
	public static void a(Context context) {
		Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
	}
}
