/*
 * An invisible activity that records an auto_start_ilisten event when created, calls c_2 methods
 * at pause and resume, and finishes itself on its first resume.
 */
package com.evmeria.android.utils.regulard;

import android.app.Activity;
import android.os.Bundle;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.umeng.a.c_2;

public class AppAgentTmpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_NoDisplay); 
		AppAgent.onEvent(this, "auto_start_ilisten");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		c_2.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		c_2.b(this);
		finish();
	}
}
