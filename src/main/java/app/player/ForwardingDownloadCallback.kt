/*
 * Wraps an optional playback callback so that completion and progress events also advance a task
 * queue: each one removes the head task, forwards the event, then restarts the queue with the same
 * delegate. Other events are only forwarded. shouldCache answers false when no delegate is set.
 */
package app.player

import java.io.File

class ForwardingDownloadCallback(
    private val downloads: AudioPlayer2.TaskQueue,
    private val delegate: AudioPlayer2.PlaybackCallback?
) : AudioPlayer2.PlaybackCallback {
    override fun onComplete(url: String) {
        downloads.tasks.poll()
        delegate?.onComplete(url)
        // Restarting after the delegate call lets the delegate see the event before the next task
        // begins.
        downloads.start(delegate)
    }

    override fun onFocusChange(focusedVal: Boolean) {
        delegate?.onFocusChange(focusedVal)
    }

    override fun onPause(url: String) {
        delegate?.onPause(url)
    }

    override fun onProgress(url: String, v: Int) {
        downloads.tasks.poll()
        delegate?.onProgress(url, v)
        downloads.start(delegate)
    }

    override fun onCacheComplete(url: String, updated: Int, cacheFile: File?) {
        delegate?.onCacheComplete(url, updated, cacheFile)
    }

    override fun onStart(url: String) {
        delegate?.onStart(url)
    }

    override fun onStop(url: String) {
        delegate?.onStop(url)
    }

    override fun onFail(url: String) {
        delegate?.onFail(url)
    }

    override fun onPrepared(url: String) {
        delegate?.onPrepared(url)
    }

    override fun shouldCache(): Boolean {
        return delegate?.shouldCache() ?: false
    }

}
