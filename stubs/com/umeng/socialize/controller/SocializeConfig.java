package com.umeng.socialize.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's configuration (the object UMSocialService.a() gives): it keeps
 * the SSO handlers and the target URL set on it.
 */
public class SocializeConfig {
	private final List<r> handlers = new ArrayList<r>();
	private String targetUrl;

	/** The SSO handler for a request code; none, as the stand-in starts no sign-in screen. */
	public r a(int requestCode) {
		return null;
	}

	public void a(Context context, String url) {
		targetUrl = url;
	}

	public void b(r handler) {
		handlers.add(handler);
	}

	public void d(r handler) {
		handlers.add(handler);
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
