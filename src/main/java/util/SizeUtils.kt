package util

/**
 * Size helpers.
 */
object SizeUtils {

    /** [size] scaled by [to] / [from] (e.g. a text size grown with its tab image). */
    fun scale(size: Int, from: Int, to: Int): Int = if (from == 0) size else size * to / from
}
