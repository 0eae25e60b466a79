package logger

import android.util.Log

/**
 * Debug log of the panel exposure and click records.
 */
object ExposeLogger {
    private const val TAG = "PanelExpose"

    fun d(message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message())
        }
    }
}
