package model

/**
 * Object types of growth records. Types travel as numbers; in a route they come as text.
 */
object ObjType {
    /** The type a record screen takes when none is given. */
    const val DEFAULT = 14

    /** The number a route's "type" parameter names; missing or not a number gives [DEFAULT]. */
    @JvmStatic
    fun parse(type: String?): Int = type?.trim()?.toIntOrNull() ?: DEFAULT

    /** The types a user keeps favourites of, each with its own list. */
    @JvmStatic
    fun allTypes(): List<Int> = listOf(1, 2, 3, 4)
}
