package com.evmeria.android.utils.regulard;

import android.app.IntentService;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.evmeria.android.core.MyApplication;

/**
 * Started by the update alarm of CheckUpdateManager: fetches the start-up data again, which
 * carries the product version and starts the update download when a newer one is out.
 */
public class CheckUpdateService extends IntentService {

	public CheckUpdateService() {
		super("CheckUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		MyApplication.getInstances().preload(dm.widthPixels, dm.heightPixels);
	}
}
