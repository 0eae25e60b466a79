/*
 * Broadcast receiver that, for each broadcast it gets, asks the application singleton to refresh
 * its connectivity flags and ignores the intent's contents.
 */
package com.evmeria.android.ilisten.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmeria.android.core.MyApplication;

public class NetWorkChangeReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication.getInstances().updateConnectedFlags();
	}

}
