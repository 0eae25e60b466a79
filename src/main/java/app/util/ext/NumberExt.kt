package app.util.ext

/**
 * Whole-number part of a float value (fraction dropped).
 */
fun Float.toIntValue(): Int = toInt()
