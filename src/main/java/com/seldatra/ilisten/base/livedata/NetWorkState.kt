/*
 * A LiveData that tracks connectivity as a Boolean only while it has active observers. onActive
 * registers a receiver for connectivity broadcasts, each broadcast sets the value from
 * EmptyChecker.isNetworkConnected(), and onInactive unregisters it. The value stays null until the
 * first broadcast arrives.
 */
package com.seldatra.ilisten.base.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.lifecycle.LiveData

import app.common.util.EmptyChecker

class NetWorkState(private val context: Context) : LiveData<Boolean>() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * 监听网络状态
     */
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // LiveData's value setter needs the main thread, and a receiver registered without a
            // handler runs there.
            value = EmptyChecker.isNetworkConnected()
        }
    }

    override fun onActive() {
        super.onActive()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(connectivityReceiver, filter)
    }

    override fun onInactive() {
        super.onInactive()
        context.unregisterReceiver(connectivityReceiver)
    }
}
