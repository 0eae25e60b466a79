package com.umeng.socialize.c;

import android.content.Context;

import com.umeng.socialize.controller.r;

/**
 * Stand-in for the Umeng social SDK's QQ SSO handler (shrunk name a_2).
 */
public class a_2 extends r {
	public a_2(Context context) {
	}
}
