package app.core.lib.widget.banner.util

/**
 * Position helpers for a looping banner, whose adapter repeats the real pages.
 */
object IndicatorUtils {

    /** The real page of adapter [position] among [pageSize] pages. */
    @JvmStatic
    fun getRealPosition(position: Int, pageSize: Int): Int {
        if (pageSize <= 0) return 0
        return position % pageSize
    }
}
