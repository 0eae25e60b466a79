package app.player.format

import com.seldatra.ilisten.base.utils.ActivityUtils

/**
 * A play time in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String = ActivityUtils.formatTime(millis)

    @JvmStatic
    fun format(millis: Int): String = format(millis.toLong())
}
