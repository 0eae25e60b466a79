package log

import android.util.Log

/**
 * Debug log whose message is only built when debug logging is on.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    fun log(message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message())
        }
    }
}
