package util

/**
 * Integer array helpers.
 */
object ArrayUtils {

    /** The least common multiple of [values] (1 for an empty array); values must be positive. */
    fun leastCommonMultiple(values: IntArray): Int =
        values.fold(1) { acc, v -> acc / gcd(acc, v) * v }

    private fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
}
