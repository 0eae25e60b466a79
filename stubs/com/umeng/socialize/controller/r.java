package com.umeng.socialize.controller;

import android.content.Intent;

/**
 * Stand-in for the Umeng social SDK's SSO handler (shrunk name r): a(requestCode, resultCode, data)
 * takes the result of the platform's sign-in screen; the stand-in opens none, so there is nothing
 * to take.
 */
public class r {
	protected int requestCode;

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
