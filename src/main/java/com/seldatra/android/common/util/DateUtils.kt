package com.seldatra.android.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats times and dates with a pattern, and reads the servers' "yyyy-MM-dd HH:mm:ss" times.
 */
object DateUtils {

    const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** [time] in milliseconds, formatted with [pattern]. */
    @JvmStatic
    fun format(time: Long, pattern: String): String = format(Date(time), pattern)

    @JvmStatic
    fun format(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** The date in [text] written with [pattern]; null when it is null or unreadable. */
    @JvmStatic
    @JvmOverloads
    fun parse(text: String?, pattern: String = DEFAULT_PATTERN): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
