/*
 * Wraps one SimpleExoPlayer that initPlayer creates and release drops. Every control call goes
 * through the nullable player, so before initPlayer or after release it does nothing or returns a
 * default. ExoPlayer state changes are turned into dkplayer events with two flags: isPreparing
 * turns the first READY after prepareAsync into onPrepared, and isBuffering pairs each later
 * BUFFERING with exactly one buffering-end info. reset clears the media and the surface but keeps
 * the player for reuse, while release detaches both listeners and frees it.
 */
package com.seldatra.android.vplayer.exo

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import xyz.doikki.videoplayer.player.AbstractPlayer

/**
 * dkplayer player on ExoPlayer: the video view drives it through AbstractPlayer and hears back
 * through the PlayerEventListener.
 */
open class ExoMediaPlayer(context: Context) : AbstractPlayer(), Player.EventListener, VideoListener {

    private val appContext: Context = context.applicationContext

    var player: SimpleExoPlayer? = null
        private set

    /**
     * Set by prepareAsync and cleared by the first READY, by reset or by release; while it is set,
     * buffering states are not reported.
     */
    private var isPreparing = false
    private var isBuffering = false

    // 缓冲中时播放器忙
    val isPlayerBusy: Boolean
        get() = isBuffering

    override fun initPlayer() {
        // The player is built with the application context, so it does not keep the caller's
        // activity alive.
        val exo = SimpleExoPlayer.Builder(appContext).build()
        exo.addListener(this)
        exo.addVideoListener(this)
        player = exo
        // setOptions turns on playWhenReady, so playback starts as soon as the prepared media is
        // ready unless pause is called first.
        setOptions()
    }

    override fun setDataSource(path: String?, headers: MutableMap<String, String>?) {
        // A null path becomes an empty Uri instead of failing here.
        val uri = Uri.parse(path ?: "")
        val mediaItem = MediaItem.fromUri(uri)
        if (headers.isNullOrEmpty()) {
            player?.setMediaItem(mediaItem)
            return
        }
        // With headers, the media goes through an HTTP data source that sends them on each
        // request; DefaultDataSourceFactory wraps it, so non-HTTP uris such as local files can
        // still be read.
        val httpFactory = DefaultHttpDataSourceFactory(ExoPlayerLibraryInfo.DEFAULT_USER_AGENT)
        // set replaces all default request properties with the given map.
        httpFactory.defaultRequestProperties.set(headers)
        val dataSourceFactory = DefaultDataSourceFactory(appContext, httpFactory)
        player?.setMediaSource(DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem))
    }

    override fun setDataSource(fd: AssetFileDescriptor?) {
        // 不支持
    }

    override fun start() {
        // start and pause only toggle playWhenReady, so ExoPlayer keeps its position and buffer
        // between them.
        player?.playWhenReady = true
    }

    override fun pause() {
        player?.playWhenReady = false
    }

    override fun stop() {
        player?.stop()
    }

    override fun prepareAsync() {
        isPreparing = true
        player?.prepare()
    }

    override fun reset() {
        player?.let {
            it.stop()
            it.clearMediaItems()
            it.setVideoSurface(null)
        }
        // The player stays built after reset, so setDataSource and prepareAsync can reuse it.
        isPreparing = false
        isBuffering = false
    }

    override fun isPlaying(): Boolean {
        val exo = player ?: return false
        // Buffering while playWhenReady is true counts as playing; IDLE and ENDED never do.
        return when (exo.playbackState) {
            Player.STATE_BUFFERING, Player.STATE_READY -> exo.playWhenReady
            else -> false
        }
    }

    override fun seekTo(time: Long) {
        player?.seekTo(time)
    }

    override fun release() {
        player?.let {
            it.removeListener(this)
            it.removeVideoListener(this)
            it.release()
        }
        // With the player null, every later call does nothing until initPlayer builds a new one.
        player = null
        isPreparing = false
        isBuffering = false
    }

    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    /**
     * While the length is unknown ExoPlayer returns C.TIME_UNSET, and that value is passed on
     * unchanged; 0 is returned only when there is no player.
     */
    override fun getDuration(): Long = player?.duration ?: 0L

    override fun getBufferedPercentage(): Int = player?.bufferedPercentage ?: 0

    override fun setSurface(surface: Surface?) {
        player?.setVideoSurface(surface)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        setSurface(holder?.surface)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // ExoPlayer has a single volume, so the two channels are averaged: 1.0 and 0.0 give 0.5.
        player?.volume = (leftVolume + rightVolume) / 2
    }

    override fun setLooping(isLooping: Boolean) {
        player?.repeatMode = if (isLooping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    override fun setOptions() {
        player?.playWhenReady = true
    }

    override fun setSpeed(speed: Float) {
        player?.setPlaybackParameters(PlaybackParameters(speed))
    }

    override fun getSpeed(): Float = player?.playbackParameters?.speed ?: 1f

    override fun getTcpSpeed(): Long = 0L

    /**
     * Trace: after prepareAsync, BUFFERING is ignored and READY sends onPrepared and rendering
     * start. A later BUFFERING sets isBuffering and sends buffering start. The next READY sends
     * buffering end, and a further READY sends nothing. With no event listener set, states are
     * dropped and neither flag changes.
     */
    override fun onPlaybackStateChanged(state: Int) {
        val listener = mPlayerEventListener ?: return
        if (isPreparing) {
            if (state == Player.STATE_READY) {
                isPreparing = false
                listener.onPrepared()
                // Rendering start is reported together with the prepare, not when the first frame
                // is drawn.
                listener.onInfo(MEDIA_INFO_RENDERING_START, 0)
            }
            return
        }
        when (state) {
            Player.STATE_BUFFERING -> {
                isBuffering = true
                listener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage())
            }
            Player.STATE_READY -> {
                if (isBuffering) {
                    isBuffering = false
                    listener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage())
                }
            }
            Player.STATE_ENDED -> listener.onCompletion()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        mPlayerEventListener?.onError()
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        mPlayerEventListener?.onVideoSizeChanged(width, height)
        // Only a rotation that ExoPlayer left unapplied is reported; a value of 0 sends the size
        // alone.
        if (unappliedRotationDegrees > 0) {
            mPlayerEventListener?.onInfo(MEDIA_INFO_VIDEO_ROTATION_CHANGED, unappliedRotationDegrees)
        }
    }
}
