package app.player.format

import com.seldatra.ilisten.base.utils.ActivityUtils

/**
 * A play time in whole seconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatter {
    @JvmStatic
    fun format(seconds: Long): String = ActivityUtils.formatTime(seconds * 1000L)

    @JvmStatic
    fun format(seconds: Int): String = format(seconds.toLong())
}
