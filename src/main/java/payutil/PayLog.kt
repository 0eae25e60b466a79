package payutil

import android.util.Log

/**
 * Debug log of the payment flow.
 */
object PayLog {
    private const val TAG = "Pay"

    fun debug(message: () -> String) {
        Log.d(TAG, message())
    }
}
