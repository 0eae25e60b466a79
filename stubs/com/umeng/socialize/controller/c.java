package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.f;

/**
 * Stand-in for the Umeng social SDK's OAuth helper (shrunk name c): a(context, platform) tells
 * whether the platform is signed in; with no sign-in service it never is.
 */
public class c {
	public static boolean a(Context context, f platform) {
		return false;
	}
}
