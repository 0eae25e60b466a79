/*
 * Each call forwards at once to android.util.Log with no filtering; @JvmStatic lets Java call them
 * on Logger without INSTANCE.
 */
package logging

import android.content.Context
import android.util.Log

/**
 * The app's log: each line goes to logcat under its tag.
 */
object Logger {

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun log(context: Context, module: String, msg: String, tag: String) {
        // Module "net" and msg "timeout" log "net: timeout" under tag.
        Log.i(tag, "$module: $msg")
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun error(t: Throwable) {
        Log.e("Logger", t.message, t)
    }
}
