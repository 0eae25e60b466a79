package formatter

import com.seldatra.ilisten.base.utils.ActivityUtils

/**
 * A play position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Int): String = ActivityUtils.formatTime(millis.toLong())
}
