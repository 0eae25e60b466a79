/*
 * Invisible activity started by the auto-start broadcast: it logs an analytics event on create and
 * another on resume, calls c_2 in resume and pause, then finishes at once so nothing is shown.
 */
package com.evmeria.android.ilisten.hd.utils.autostart;

import android.app.Activity;
import android.os.Bundle;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.umeng.a.c_2;

public class AutoStartEmptyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使主题为透明，示意透明窗，看不到
		setTheme(android.R.style.Theme_NoDisplay);
		AppAgent.onEvent(this, "everyday_auto_start_ilisten_hd");
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Logged on resume; a Theme_NoDisplay screen must finish before onResume ends.
		AppAgent.onEvent(this, "everyday_auto_start_ilisten_hd_onResume");
		c_2.b(this);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs after the finish() in onResume, pairing this c_2.a call with the c_2.b call made
		// there.
		c_2.a(this);
	}

}
