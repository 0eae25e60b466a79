package timeformat

/**
 * Times as DLNA renderers take them.
 */
object TimeFormat {
    /** Whole seconds as "HH:MM:SS", e.g. 3725 gives "01:02:05". */
    @JvmStatic
    fun secondsToTime(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
