/*
 * Treats a click as rapid within 800 ms of the last accepted one; only accepted clicks reset the
 * timer.
 */
package app.softinput.util;

import android.os.SystemClock;

/**
 * 点击操作调频
 */
public class ClickThrottle {

    public static long lastClickTime;

    public static boolean isRapidClick() {
        long currentTime = SystemClock.elapsedRealtime();
        long timeInterval = currentTime - lastClickTime;
        // For example, last 1000 and now 1500 give 500, so rapid; now 1900 gives 900, so accepted.
        if (0 < timeInterval && timeInterval < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
