/*
 * Hosts fullscreen ExoPlayer playback of a list of VideoMedia. onCreate restores the list,
 * quality, auto-play flag and start position from saved state or the launching intent. It then
 * builds the player and an LRU disk cache, and wires the PlayerView and its time bar to listener
 * objects that receive this activity. Lifecycle callbacks pause and resume through pauseReason,
 * and chapter jumps go through setCurrentIndex. onDestroy records the position, then releases the
 * player and the cache.
 */
package com.seldatra.android.vplayer.exo.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.seldatra.android.vplayer.exo.BubbleTimeBar
import com.seldatra.android.vplayer.exo.PlayerView
import com.seldatra.android.vplayer.exo.R

import app.common.log.AppLog
import video.chapter.ChapterProvider
import video.chapter.PlayerCallback
import app.video.media.VideoMedia
import video.ui.listener.BackButtonListener
import video.ui.listener.ChapterProgressListener
import video.ui.listener.ChapterSeekHandler
import video.ui.listener.PlaybackReadyListener
import video.ui.listener.PlayerEventListener
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.SimpleExoPlayer

import java.io.File
import java.util.ArrayList
import kotlin.math.max

/**
 * 视频播放 Activity
 */
abstract class VideoActivity : AppCompatActivity(), ChapterProvider, PlayerCallback {

    /**
     * Null until onCreate finds a "video" entry in saved state or the intent; written back under
     * the same key in onSaveInstanceState.
     */
    private var videos: ArrayList<VideoMedia>? = null

    private var dataSourceFactory: DataSource.Factory? = null
    private var cache: SimpleCache? = null
    var player: SimpleExoPlayer? = null
    private lateinit var playerView: PlayerView
    private lateinit var timeBar: BubbleTimeBar

    private var quality = 720
    var autoPlay = true
    /**
     * Playback position in ms; -1 means none was supplied, while the save and destroy paths store
     * max(0, currentPosition).
     */
    var position = -1L
    var wasPlaying = false
    /**
     * 0 means no pause has been recorded; any positive value is a pause reason that onResume
     * clears when it restarts playback.
     */
    var pauseReason = PAUSE_REASON_NONE
    val seekToleranceMs = 1000

    // 对 Seek 位置的补偿
    val seekOffsetMs = 200
    var pendingIndex = -1
    /**
     * Set by setCurrentIndex to the chapter start minus seekOffsetMs.
     */
    var seekPosition = -1L

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 绑定键盘
        if (playerView.dispatchKeyEvent(event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent, so a recreated activity keeps its saved position
        // rather than the launch value. Both paths use the same keys and defaults (720, true, -1).
        if (savedInstanceState != null) {
            videos = savedInstanceState.getSerializable("video") as ArrayList<VideoMedia>?
            quality = savedInstanceState.getInt("quality", 720)
            autoPlay = savedInstanceState.getBoolean("auto_play", true)
            position = savedInstanceState.getLong("position", -1L)
        } else {
            // Intent extras are read only when a video list is present; otherwise all four fields
            // keep their initial values.
            if (intent.getSerializableExtra("video") != null) {
                videos = intent.getSerializableExtra("video") as ArrayList<VideoMedia>
                quality = intent.getIntExtra("quality", 720)
                autoPlay = intent.getBooleanExtra("auto_play", true)
                position = intent.getLongExtra("position", -1L)
            }
        }

        setContentView(R.layout.ply_activity_video)
        //设置全屏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A new activity instance starts with player null, so this block builds the player and
        // binds the views once per instance.
        if (player == null) {
            val downloadDirectory =
                File(externalCacheDir, "video")
            dataSourceFactory = com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, Util.getUserAgent(this, packageName), null)
            cache?.release()
            // Any earlier cache is released first. LRU eviction caps this one at 100 * 1024 * 1024
            // = 104,857,600 bytes under externalCacheDir/video.
            cache = SimpleCache(
                downloadDirectory, LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), null, null, false, true
            )
            player = SimpleExoPlayer.Builder(this)
                .build()
            player?.let {
                // This listener and the handlers below each receive this activity.
                val playerEventListener = PlayerEventListener(this)
                it.addListener(playerEventListener)
            }
            playerView = findViewById(R.id.player_view)!!
            playerView.setBackgroundColor(Color.BLACK)
            playerView.setShowBuffering(1)
            val backButtonListener = BackButtonListener(this)
            playerView.setTopBackListener(backButtonListener)
            val playbackReadyListener = PlaybackReadyListener(this)
            playerView.setPlaybackPreparer(playbackReadyListener)
            playerView.setControlDispatcher(ChapterSeekHandler(this))
            val progressListener = ChapterProgressListener(this)
            playerView.setProgressUpdateListener(progressListener)
            val errorMessageProvider = ErrorMessageMapper(this)
            playerView.setErrorMessageProvider(errorMessageProvider)

            // The time bar is looked up inside the player view's layout, so it can only be found
            // after playerView is set; this activity is its bubble listener.
            timeBar = playerView.findViewById(R.id.exo_progress)!!
            val qualityBtn = playerView.findViewById<TextView>(R.id.exo_quality)
            timeBar.setBubbleListener(this)

            playerView.setPlayer(player)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        player?.let {
            // The position is read before release, because a released player is no longer used.
            // Nulling the field makes every later player?.let skip its block.
            position = max(0, it.currentPosition)
            it.release()
            player = null
        }

        // Releases the disk cache so its directory is no longer held by this instance.
        cache?.release()

        AppLog.debug("VIDEO", "releasePlayer")
    }

    override fun onPause() {
        super.onPause()
        // An earlier pause keeps its recorded reason; otherwise the lifecycle pause records reason
        // 1. Either way, onResume later sees a positive reason.
        if (pauseReason == PAUSE_REASON_NONE) {
            pausePlayback(1)
        }
    }

    override fun onResume() {
        super.onResume()

        // 继续播放
        if (pauseReason > 0) {
            player?.let {
                if (!it.playWhenReady) {
                    val v = playerView.surfaceView
                    // A spherical surface has its own rendering to resume, mirroring the onPause
                    // call in pausePlayback.
                    if (v is SphericalGLSurfaceView) {
                        v.onResume()
                    }
                    it.playWhenReady = true
                    pauseReason = PAUSE_REASON_NONE
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        player?.let {
            // Clamped to 0 so the saved value is never the -1 "unset" marker.
            position = max(0, it.currentPosition)
        }
        outState.putSerializable("video", videos)
        outState.putInt("quality", quality)
        outState.putBoolean("auto_play", autoPlay)
        outState.putLong("position", position)
    }

    final override fun setCurrentIndex(index: Int) {
        playerView.post {
            // Posted to the view's queue so the seek runs on the UI thread after the current work;
            // an index with no chapter is ignored.
            val chapter = getChapter(index) ?: return@post
            // For example, a chapter at 60000 ms gives seekPosition 59800, while the player seeks
            // to exactly 60000.
            seekPosition = chapter.positionMs - seekOffsetMs
            player?.seekTo(chapter.positionMs)
        }
    }

    fun pausePlayback(reason: Int) {
        player?.let {
            // The reason is recorded even when the player is already paused, so a later call
            // overwrites an earlier reason.
            pauseReason = reason
            if (it.playWhenReady) {
                val v = playerView.surfaceView
                if (v is SphericalGLSurfaceView) {
                    v.onPause()
                }
                it.playWhenReady = false
            }
        }
    }

    /**
     * Turns a playback error into a (code, message) pair, reports it through listener.onError and
     * returns the same pair to the player view.
     */
    class ErrorMessageMapper(private val listener: PlayerCallback) : com.google.android.exoplayer2.util.ErrorMessageProvider<Throwable> {

        override fun getErrorMessage(e: Throwable): Pair<Int, String> {
            // Only ExoPlaybackException is expected; any other Throwable fails this cast.
            val exp = e as ExoPlaybackException
            AppLog.warn("VIDEO", exp.toString())
            val msg = "播放失败"
            // Codes by type: source -201, renderer and unexpected -501, remote -202, type 4 -502,
            // and any other -999. A null cause message falls back to the fixed failure text.
            val errorPair = when (exp.type) {
                ExoPlaybackException.TYPE_SOURCE -> Pair(-201, exp.sourceException.message ?: msg)
                ExoPlaybackException.TYPE_RENDERER -> Pair(-501, exp.rendererException.message ?: msg)
                ExoPlaybackException.TYPE_UNEXPECTED -> Pair(-501, exp.unexpectedException.message ?: msg)
                ExoPlaybackException.TYPE_REMOTE -> Pair(-202, exp.message ?: msg)
                4 -> Pair(-502, exp.message ?: msg)
                else -> Pair(-999, "播放失败")
            }
            listener.onError(errorPair.first, errorPair.second)
            return errorPair
        }
    }

    companion object {
        /**
         * The no-pause value compared against in onPause and onResume.
         */
        @JvmField
        val PAUSE_REASON_NONE = 0
    }
}
