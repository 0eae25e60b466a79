/*
 * Playback events a timer observes: start, tick, end, skip and media change, mostly keyed by media
 * id.
 */
package app.player

/**
 * 跟播放相关的callback
 */
interface TimerListener {
    fun onStart(mediaId: String, range: Int, total: Long)
    fun onTick(progress: Int)
    fun onEnd(mediaId: String, position: Long, duration: Int, reason: String?)
    fun onSkip(mediaId: String)
    fun onMediaChanged(newMediaId: String, oldMediaId: String?)
}
