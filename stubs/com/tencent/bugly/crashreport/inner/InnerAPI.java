package com.tencent.bugly.crashreport.inner;

import android.content.Context;

/**
 * Stand-in for Bugly's InnerAPI (not in the served crashreport 4.0.4): the context Bugly was set up
 * with; null until a caller sets it.
 */
public class InnerAPI {
	public static Context context;
}
