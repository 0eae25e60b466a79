/*
 * Plays one media item at a time through a SimpleExoPlayer and turns the player's callbacks into
 * PlaybackEventListener events. Construction builds the player with a custom load control, creates
 * a size-capped LRU disk cache for non-local URIs, registers this object as the player's listener
 * and applies default audio attributes. prepare picks one of two sources: a local file URI is read
 * through an EncryptedDataSource that is opened up front, and any other URI is streamed through
 * the cache factory. Each callback is logged when DebugConfig.enabled is set, and most are mapped
 * by notifyListener to a PlaybackStateCompat state with an error code and message. Events reach a
 * listener only after attachSession, and release frees both the player and the cache.
 */
package app.player.impl

import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.RequiresApi
import app.common.log.AppLog
import app.player.AudioPlayer
import app.player.cache.CacheConfig
import app.player.config2.DebugConfig
import app.player.crypto.EncryptedDataSource
import app.player.notification.PlaybackEventListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.seldatra.android.player.model.Media
import java.io.File
import java.io.IOException
import kotlin.math.max
import com.google.android.exoplayer2.audio.AudioAttributes as ExoAudioAttributes

//
// 基于 ExoPlayer 的播放器
internal class ExoMediaPlayer(
    private val context: Context,
    cacheConfig: CacheConfig? = null
) : AudioPlayer, Player.EventListener {
    // exo
    private lateinit var player: SimpleExoPlayer
    /**
     * Target of every state and error event; it stays null until attachSession, so events before
     * that are dropped, and release clears it again.
     */
    private var listener: PlaybackEventListener? = null

    /**
     * Replaced by setCallback and read only by setupCache, which takes the cache directory and
     * size from it.
     */
    private var cacheConfig: CacheConfig? = cacheConfig
    /**
     * Kept so that a later call to setAudioAttributesLocked with null reuses the last attributes
     * rather than falling back to the defaults.
     */
    private var audioAttributes: ExoAudioAttributes? = null

    // 缓存
    private var simpleCache: SimpleCache? = null
    /**
     * Network factory that the cache factory wraps; setupCache rebuilds it each time it runs.
     */
    private var upstreamFactory: DataSource.Factory? = null
    /**
     * Used by prepare for every URI that is not a local file; while it is null, that branch of
     * prepare sets up no new source.
     */
    private var cacheFactory: DataSource.Factory? = null

    // 状态数据
    private var currentMediaId: String? = null

    /**
     * The player has to be built before setAudioAttributesLocked runs, because that method calls
     * into it; adding this object as a listener routes ExoPlayer's callbacks to the overrides
     * below.
     */
    init {
        // 缓冲策略
        val loadControl = PlayerLoadControl(
            DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE),
            15000,
            50000,
            2500,
            5000,
            -1,
            true,
            null,
            0,
            false
        )
        player = SimpleExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()
        setupCache()
        player.addListener(this)

        // 设置默认的音频焦点属性
        setAudioAttributesLocked(null, true)
    }

    /**
     * Stops playback before setupCache releases the old SimpleCache, then rebuilds the cache with
     * the new config's directory and size.
     */
    override fun setCallback(callback: CacheConfig?) {
        this.cacheConfig = callback
        stop()
        setupCache()
    }

    /**
     * With no config, or a null cacheDir, the cache goes in a "media" folder under the external
     * cache dir, or under the internal cache dir when external storage gives null.
     */
    private fun setupCache(): ExoMediaPlayer {
        var dir = cacheConfig?.cacheDir()
        if (dir == null) {
            dir = File(context.externalCacheDir ?: context.cacheDir, "media")
        }

        // A missing config and a non-positive size both fall back to 50 MiB; for example,
        // cacheSize() returning 0 becomes 52428800 bytes.
        var cacheSize = cacheConfig?.cacheSize() ?: 50 * 1024 * 1024L // 50M
        if (cacheSize <= 0) {
            cacheSize = 50 * 1024 * 1024L
        }

        synchronized(this) {
            val userAgent = Util.getUserAgent(context, context.packageName)
            upstreamFactory = DefaultDataSourceFactory(context, userAgent)

            // ExoPlayer allows only one SimpleCache per folder, so the previous instance is
            // released before a new one is created, possibly on the same directory.
            simpleCache?.release()

            val dataSourceFactory = upstreamFactory
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(cacheSize)
            simpleCache = SimpleCache(dir, cacheEvictor)

            // The flags argument is 0, so no CacheDataSource flags are set.
            cacheFactory = CacheDataSourceFactory(simpleCache!!, dataSourceFactory!!, 0)
        }
        return this
    }

    @RequiresApi(21)
    override fun setAudioAttributes(attrs: AudioAttributes?, propagate: Boolean) {
        // Does nothing until the player exists. Platform attributes are copied field by field
        // (content type, usage, flags) into ExoPlayer's type; a null attrs stays null and is
        // resolved in setAudioAttributesLocked.
        if (::player.isInitialized) {
            val exoAttrs = attrs?.let {
                ExoAudioAttributes.Builder()
                    .setContentType(it.contentType)
                    .setUsage(it.usage)
                    .setFlags(it.flags)
                    .build()
            }
            setAudioAttributesLocked(exoAttrs, propagate)
        }
    }

    // 设置音频属性
    private fun setAudioAttributesLocked(
        attrs: ExoAudioAttributes? = null,
        propagate: Boolean
    ) {
        // Resolution order: the given attrs first, then the stored ones, then music/media defaults
        // that allow capture by all. The result is stored before it is applied, and propagate goes
        // to ExoPlayer as its handleAudioFocus flag.
        val nowAttrs = attrs ?: audioAttributes
        val audioAttributes = nowAttrs ?: ExoAudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL)
            .build()
        this.audioAttributes = audioAttributes

        player.setAudioAttributes(audioAttributes, propagate)
    }

    override fun setSpeed(speed: Float) {
        // Reuses the current pitch, so only the speed changes.
        val nowPitch = player.playbackParameters.pitch
        player.playbackParameters = PlaybackParameters(speed, nowPitch)
    }

    override fun getSpeed(): Float {
        return player.playbackParameters.speed
    }

    /**
     * True whenever play is requested and the player is neither idle nor ended, so buffering
     * counts as playing; ExoPlayer's own isPlaying also requires READY.
     */
    override fun isPlaying(): Boolean {
        val state = player.playbackState
        return !(
            state == Player.STATE_ENDED ||
                state == Player.STATE_IDLE
            ) && player.playWhenReady
    }

    fun isReady(): Boolean {
        val state = player.playbackState
        return state == Player.STATE_READY
    }

    /**
     * Reads the media ID of the current timeline window; gives an empty string when the timeline
     * is empty or the item carries no ID.
     */
    fun getCurrentMediaId(): String {
        var mediaId: MediaItem? = null
        val timeline = player.currentTimeline
        if (!timeline.isEmpty) {
            val window = timeline.getWindow(player.currentWindowIndex, Timeline.Window())
            mediaId = window.mediaItem
        }
        return mediaId?.mediaId ?: ""
    }

    /**
     * Negative values are clamped to 0 here.
     */
    override fun getPosition(): Long {
        return max(0, player.currentPosition)
    }

    /**
     * Unclamped, and used for the positions sent with listener events.
     */
    fun getCurrentPosition(): Long {
        return player.currentPosition
    }

    override fun getBufferedPosition(): Long {
        return max(0, player.bufferedPosition)
    }

    /**
     * ExoPlayer reports an unknown duration as the negative C.TIME_UNSET, which is returned as 0.
     */
    override fun getDuration(): Long {
        return max(0, player.duration)
    }

    override fun prepare(media: Media, position: Long) {
        // Fast path: if the same media is already READY, only seek (when position is not negative)
        // and resume, with no source rebuild.
        if (media.mediaId == currentMediaId && isReady()) {
            if (position >= 0) {
                player.seekTo(player.currentWindowIndex, position)
            }
            player.playWhenReady = true
            return
        }

        val isPlaying = player.isPlaying
        if (isPlaying) {
            player.playWhenReady = false
        }

        // Recorded before the source is built; the error path resets it.
        currentMediaId = media.mediaId

        val filePath = media.extra
        // An empty extra gives no URI, so the request goes to the non-local branch.
        val mediaUri: Uri? = if (filePath.isNotEmpty()) {
            Uri.parse(filePath)
        } else {
            null
        }

        if (mediaUri != null && Util.isLocalFileUri(mediaUri)) {
            val offset = 0L
            // Offset 0 with an unset length asks for the whole file.
            val length = C.LENGTH_UNSET.toLong()
            val spec = DataSpec(mediaUri, offset, length)

            // 本地文件经由加密数据源读取
            val dataSource = FileDataSource()
            // The file comes from the URI path, or from the raw string when that path is null;
            // payload is passed on unchanged.
            val secDataSource = EncryptedDataSource(dataSource, File(mediaUri.path ?: filePath), 0L, media.payload)
            try {
                // The source is opened here, before the player uses it. A failure is reported as an
                // error, and preparation stops.
                secDataSource.open(spec)
            } catch (ex: FileDataSource.FileDataSourceException) {
                ex.printStackTrace()
                // Both catch blocks report the failure and return, so the playWhenReady and seek
                // at the end are skipped and the player keeps any previous source.
                reportLocalOpenError(media.mediaId, ex)
                return
            } catch (ex: IOException) {
                ex.printStackTrace()
                reportLocalOpenError(media.mediaId, ex)
                return
            }
            // The data source that is already open is handed to ExoPlayer through this factory.
            val secDataSourceFactory = CacheSourceFactory(secDataSource)
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSourceFactory = ProgressiveMediaSource.Factory(
                secDataSourceFactory,
                extractorsFactory
            ).createMediaSource(
                MediaItem.Builder()
                    .setMediaId(media.mediaId)
                    .setUri(mediaUri)
                    .build()
            )
            player.setMediaSource(mediaSourceFactory)
            player.prepare()
        } else if (cacheFactory != null) {
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSourceFactory = ProgressiveMediaSource.Factory(
                cacheFactory!!,
                extractorsFactory
            ).createMediaSource(
                MediaItem.Builder()
                    .setMediaId(media.mediaId)
                    .setUri(media.extra)
                    .build()
            )

            player.setMediaSource(mediaSourceFactory)
            player.prepare()
        }

        // Runs after either branch, and also when neither branch built a source; seeks within the
        // current window.
        player.playWhenReady = true
        player.seekTo(player.currentWindowIndex, position)
    }

    override fun attachSession(
        session: MediaSessionCompat,
        listener: PlaybackEventListener
    ) {
        // Only the listener is kept; the session is not used.
        this.listener = listener
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (DebugConfig.enabled) {
            val playbackState = player.playbackState
            val playbackStateStr = getStateName(playbackState)
            val msg: String = "onPlayWhenReadyChanged: playWhenReady=" + playWhenReady +
                ", " + "playerState=" + playbackStateStr +
                ", " + "reason=" + reason
            AppLog.debug("DD_PLY_PLAYER_", msg)
        }

        // After logging, the current mapped state goes to the listener.
        notifyListener("onPlayWhenReadyChanged")
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (DebugConfig.enabled) {
            val playbackStateStr = getStateName(state)
            val msg: String = "onPlaybackStateChanged: playWhenReady=" +
                player.playWhenReady + ", " +
                "playerState=" + playbackStateStr +
                ", " + "dur=" + player.duration
            AppLog.debug("DD_PLY_PLAYER_", msg)
        }
        // End of playback goes to onMessage with the current media ID and returns, so this
        // callback never sends a STOPPED state event.
        if (state == Player.STATE_ENDED) {
            listener?.onMessage(getCurrentMediaId())
            return
        }
        notifyListener("onPlaybackStateChanged")
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLY_PLAYER_", "onPlayerError: {0}", error)
        }
        // The error object is not passed on; notifyListener reads it back from player.playerError
        // while the player is idle.
        notifyListener("onPlayerError")
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        if (DebugConfig.enabled) {
            val playbackState = player.playbackState
            val sb = StringBuilder("onPlaybackSuppressionReasonChanged: ")
                .append(reason)
                .append(",  playerState=")
                .append(playbackState)
            AppLog.debug("DD_PLY_PLAYER_", sb.toString())
        }

        // ExoPlayer keeps playWhenReady true during a transient focus loss, so notifyListener
        // would report PLAYING; PAUSED is sent directly instead, with code 0.
        if (reason == Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS) {
            val msg = "onPlaybackSuppressionReasonChanged"
            listener?.onEvent(
                PlaybackStateCompat.STATE_PAUSED,
                getCurrentMediaId(),
                getCurrentPosition(),
                0,
                null,
                msg
            )
        } else {
            notifyListener("onPlaybackSuppressionReasonChanged")
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        if (DebugConfig.enabled) {
            val bufPos = player.bufferedPosition
            AppLog.debug(
                "DD_PLY_PLAYER_",
                "onLoadingChanged: {0}, buf={1}",
                isLoading,
                bufPos
            )
        }
        // Only the end of a load triggers an event; the start is only logged.
        if (!isLoading) {
            notifyListener("onLoadingChanged")
        }
    }

    override fun onSeekProcessed() {
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLY_PLAYER_", "onSeekProcessed")
        }
    }

    override fun stop() {
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLY_PLAYER_", "stop...")
        }
        // stop(false) keeps the current media; clearing currentMediaId makes the next prepare
        // build a new source even for the same ID.
        player.stop(false)
        currentMediaId = null
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLY_PLAYER_", "stop, OK")
        }
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun seekTo(position: Long) {
        // Seeks made while the player is not READY are ignored.
        if (!isReady()) return
        player.seekTo(player.currentWindowIndex, position)
    }

    override fun release() {
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLY_PLAYER_", "release...")
        }
        // Stops, then releases the player and the cache, and finally drops the listener so no
        // further events are sent.
        stop()
        player.release()
        simpleCache?.release()
        listener = null
        if (DebugConfig.enabled) {
            AppLog.debug("DD_PLY_PLAYER_", "released, OK")
        }
    }

    //////////////////////////////////////////////////////////////
    /// extras
    //////////////////////////////////////////////////////////////
    private fun reportLocalOpenError(mediaId: String, ex: IOException) {
        // Clearing the ID keeps a retry of the same media off the fast path. The event carries
        // position 0, code -201, the exception message and "prepare" as its origin.
        currentMediaId = null
        listener?.onEvent(PlaybackStateCompat.STATE_ERROR, mediaId, 0L, -201, ex.message, "prepare")
    }

    /**
     * Used only for log messages.
     */
    private fun getStateName(playbackState: Int): String {
        return when (playbackState) {
            Player.STATE_IDLE -> "idle"
            Player.STATE_BUFFERING -> "buffering"
            Player.STATE_READY -> "ready"
            Player.STATE_ENDED -> "ended"
            else -> "unknown"
        }
    }

    /**
     * The error is read only in IDLE, since ExoPlayer moves to IDLE on a playback error. Without
     * one, states map as: BUFFERING to BUFFERING, READY to PLAYING or PAUSED depending on
     * playWhenReady, ENDED to STOPPED, and anything else to NONE; fn names the triggering
     * callback.
     */
    private fun notifyListener(fn: String) {
        var err: ExoPlaybackException? = null
        if (player.playbackState == Player.STATE_IDLE) {
            err = player.playerError
        }

        val state: Int = if (err != null) {
            PlaybackStateCompat.STATE_ERROR
        } else {
            when (player.playbackState) {
                Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                Player.STATE_READY -> {
                    if (player.playWhenReady) {
                        PlaybackStateCompat.STATE_PLAYING
                    } else {
                        PlaybackStateCompat.STATE_PAUSED
                    }
                }
                Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
                else -> PlaybackStateCompat.STATE_NONE
            }
        }

        if (err != null) {
            // 播放器异常映射为错误码与错误信息
            val exoErr = when (err.type) {
                ExoPlaybackException.TYPE_SOURCE -> -201 to err.sourceException.message
                ExoPlaybackException.TYPE_RENDERER -> -501 to err.rendererException.message
                ExoPlaybackException.TYPE_UNEXPECTED -> -501 to err.unexpectedException.message
                ExoPlaybackException.TYPE_REMOTE -> -202 to err.message
                else -> -999 to err.message
            }
            if (listener != null) {
                listener?.onEvent(
                    state,
                    getCurrentMediaId(),
                    getCurrentPosition(),
                    exoErr.first,
                    exoErr.second,
                    fn
                )
            }
            return
        }
        if (listener != null) {
            // Non-error events carry code 0 and a null message.
            listener?.onEvent(state, getCurrentMediaId(), getCurrentPosition(), 0, null, fn)
        }
    }
}
