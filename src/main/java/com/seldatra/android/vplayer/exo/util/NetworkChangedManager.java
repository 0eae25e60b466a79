/*
 * Reports connectivity changes to listeners as an int network type. The receiver finds the active
 * network, reduces it to its type or -1, and passes that to notifyListeners. notifyListeners walks
 * the shared static listener list in insertion order. Static fields also hold a receiver instance
 * and a registration flag.
 */
package com.seldatra.android.vplayer.exo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * 网络变化管理
 */
public final class NetworkChangedManager {

    public static boolean registered = false;
    public static NetworkChangedReceiver receiver;
    /**
     * The list is not synchronized. Changing it while notifyListeners iterates, including from
     * inside a callback, makes the for-each throw ConcurrentModificationException.
     */
    public static final ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

    public interface NetworkChangeListener {
        /**
         * @param type -1 表示没有网络；
         *             其他遵循 {@link android.net.NetworkInfo#getType()} 的返回值
         */
        void onNetworkChanged(int type);
    }

    public static final class NetworkChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context c, Intent intent) {
            // A null context or a service of another type leaves manager null, which ends up
            // reported as -1.
            Object obj = c == null ? null : c.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager manager = obj instanceof ConnectivityManager ? (ConnectivityManager) obj : null;

            NetworkInfo activeNetworkInfo = manager == null ? null : manager.getActiveNetworkInfo();
            // A network that exists but is not connected is treated as no network. A connected
            // Wi-Fi network passes ConnectivityManager.TYPE_WIFI.
            activeNetworkInfo = activeNetworkInfo == null ? null : activeNetworkInfo.isConnected() ? activeNetworkInfo : null;

            if (activeNetworkInfo != null) {
                notifyListeners(activeNetworkInfo.getType());
            } else {
                notifyListeners(-1);
            }
        }
    }

    public static final void notifyListeners(int type) {
        if (!listeners.isEmpty()) {
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkChanged(type);
            }
        }
    }

}
