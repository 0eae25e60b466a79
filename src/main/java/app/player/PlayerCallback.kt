/*
 * Listener for progress values, start-end range updates and cancellation.
 */
package app.player

interface PlayerCallback {
    fun onProgress(progress: Int)

    fun onRangeUpdate(start: Int, end: Int)

    fun onCancel()
}
