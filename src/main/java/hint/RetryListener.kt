package hint

/**
 * Called when the user taps retry on a failed or empty hint.
 */
fun interface RetryListener {
    fun onRetry()
}
