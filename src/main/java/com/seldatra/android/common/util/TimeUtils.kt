package com.seldatra.android.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Time helpers of the app: the current time and the parsing of the server's date strings.
 */
object TimeUtils {

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Milliseconds of a server time, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; -1 when it is neither.
     */
    @JvmStatic
    fun parseTime(time: String): Long {
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(time.trim())!!.time
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return -1L
    }
}
