/*
 * Contract for a player implementation: attach it to a media session with an event listener,
 * prepare a Media at a start position, then drive and query playback.
 */
package app.player

import android.media.AudioAttributes
import android.support.v4.media.session.MediaSessionCompat
import app.player.cache.CacheConfig
import app.player.notification.PlaybackEventListener
import com.seldatra.android.player.model.Media

/**
 * 播放器播放接口
 */
interface AudioPlayer {
    fun attachSession(mediaSessionCompat: MediaSessionCompat, callback: PlaybackEventListener)

    fun setCallback(callback: CacheConfig?)
    fun isPlaying(): Boolean
    fun setSpeed(speed: Float)
    fun getSpeed(): Float
    /**
     * startPosition gives where playback of the prepared media begins.
     */
    fun prepare(media: Media, startPosition: Long)
    fun pause()
    fun stop()
    fun release()
    fun seekTo(positionInMs: Long)
    fun getDuration(): Long
    fun getPosition(): Long
    fun setAudioAttributes(audioAttributes: AudioAttributes?, handleFocus: Boolean)
    fun getBufferedPosition(): Long
}
