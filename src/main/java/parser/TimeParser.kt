package parser

/**
 * Times as DLNA renderers report them.
 */
object TimeParser {
    /** "HH:MM:SS" (or "MM:SS", fractions of a second dropped) as whole seconds, e.g. "01:02:05" gives 3725. */
    @JvmStatic
    fun parseSeconds(time: String): Long {
        var seconds = 0L
        for (part in time.trim().split(":")) {
            seconds = seconds * 60 + part.substringBefore('.').toLong()
        }
        return seconds
    }
}
