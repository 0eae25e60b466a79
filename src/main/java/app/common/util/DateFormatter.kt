package app.common.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Date text to epoch milliseconds, in the app's time zone (China Standard Time).
 */
object DateFormatter {
    const val DEFAULT = "yyyy-MM-dd HH:mm:ss"

    @JvmField
    val DEFAULT_TIME_ZONE: TimeZone = TimeZone.getTimeZone("GMT+08:00")

    /** Unparsable text gives 0. */
    @JvmStatic
    fun parse(text: String?, pattern: String): Long {
        if (text.isNullOrEmpty()) return 0
        val format = SimpleDateFormat(pattern, Locale.CHINA)
        format.timeZone = DEFAULT_TIME_ZONE
        return try {
            format.parse(text)?.time ?: 0
        } catch (e: ParseException) {
            0
        }
    }
}
