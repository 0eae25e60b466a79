package util

object IntUtils {
    /** [value], or [default] when it is null. */
    fun orDefault(value: Int?, default: Int): Int = value ?: default
}
