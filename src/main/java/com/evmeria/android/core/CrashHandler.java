/*
 * A single shared instance is installed by init as the process-wide default handler, keeping
 * whichever handler was set before. Each uncaught exception is then logged, its stack trace is
 * saved through ApsCrashHandler, and it is passed on.
 */
package com.evmeria.android.core;

import android.content.Context;
import android.util.Log;

import com.evmeria.android.common.log.ApsCrashHandler;

/**
 * Records an uncaught exception (log and crash file) and hands it on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// Read before replacing, so the earlier handler can still end the process as before.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Log.e("CrashHandler", "uncaught in " + t.getName(), e);
		ApsCrashHandler.getInstance().save(Log.getStackTraceString(e));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);
		}
	}
}
