/*
 * Player callbacks: ready, an error with an index and a message, and a seek to an index.
 */
package video.chapter

interface PlayerCallback {
    fun onReady()
    fun onError(index: Int, message: String)
    fun onSeek(index: Int)
}
