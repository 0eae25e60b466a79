/*
 * A static switch for HTTP debug logging: log writes to AppLog under the tag IDD_HTTP only while
 * enabled is true.
 */
package app.network;

import app.common.log.AppLog;

/**
 * Request logging, off unless enabled.
 */
public final class HttpLog {
    public static boolean enabled = false;

    private HttpLog() {
    }

    public static void log(String message) {
        if (enabled) {
            // String.valueOf turns a null message into "null".
            AppLog.INSTANCE.debug("IDD_HTTP", String.valueOf(message));
        }
    }
}
