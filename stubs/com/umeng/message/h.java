package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's agent (shrunk name h): a(context) gives the agent, a() enables and b()
 * disables push; the state is kept in memory only.
 */
public class h {
	private static h instance;
	private boolean enabled;

	public static synchronized h a(Context context) {
		if (instance == null) {
			instance = new h();
		}
		return instance;
	}

	public void a() {
		enabled = true;
	}

	public void b() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
