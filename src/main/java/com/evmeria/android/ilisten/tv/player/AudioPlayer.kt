/*
 * Drives one lazily built MediaPlayer for chapter playback and mirrors its state into
 * AudioPlayerService and EventBus PlayStateEvents. play resets the player and prepares the address
 * asynchronously. onPrepared then applies any pending seek and, unless a pause came first, starts
 * playback and a once-a-second progress loop. The prepared flag gates queries and controls, so
 * positions read 0 and seeks are dropped until preparation ends. On completion it starts the
 * player service with command 14 to move to the next chapter; errors report IDLE.
 */
package com.evmeria.android.ilisten.tv.player

import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.evmeria.android.ilisten.tv.base.MyApplication
import com.evmeria.android.ilisten.tv.event.PlayStateEvent
import org.greenrobot.eventbus.EventBus

/**
 * The TV app's media player: one MediaPlayer that plays a chapter's address. When it is ready it
 * plays and reports PLAY; at its end it asks the player service for the next chapter.
 */
class AudioPlayer private constructor() : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    private var player: MediaPlayer? = null
    /**
     * Set only by onPrepared; play, stop, release and onError clear it, and onCompletion ignores a
     * finish while it is false.
     */
    private var prepared = false
    /**
     * Lets a pause issued during preparation hold: onPrepared still seeks but does not start.
     */
    private var pauseRequested = false
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())

    /** While playing, the position is stored and reported once a second. */
    private val progress = object : Runnable {
        override fun run() {
            // The loop ends itself once playback stops; resume and onPrepared restart it after
            // removing any queued copy, so only one loop runs.
            if (isPlaying) {
                AudioPlayerService.setPlayPosition(getPosition())
                EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.UPDATE_PLAY_PROGRESS))
                handler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * The JvmName keeps this getter from clashing with getDuration() on the JVM.
     */
    @get:JvmName("durationValue")
    val duration: Int
        get() = getDuration()

    @get:JvmName("positionValue")
    val position: Int
        get() = getPosition()

    val isPlaying: Boolean
        get() = prepared && player?.isPlaying == true

    /**
     * Milliseconds, as MediaPlayer reports them; 0 while unprepared or before the first play.
     */
    fun getDuration(): Int = if (prepared) player?.duration ?: 0 else 0

    fun getPosition(): Int = if (prepared) player?.currentPosition ?: 0 else 0

    fun isPrepared(): Boolean = prepared

    fun play(url: String) {
        // Built on the first play and reused; its listeners point back to this object.
        val mp = player ?: MediaPlayer().also {
            it.setAudioStreamType(AudioManager.STREAM_MUSIC)
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(this)
            it.setOnErrorListener(this)
            player = it
        }
        prepared = false
        pauseRequested = false
        try {
            // reset returns a reused player to the idle state that setDataSource needs.
            mp.reset()
            mp.setDataSource(url)
            // Returns at once; onPrepared or onError follows.
            mp.prepareAsync()
        } catch (e: Exception) {
            // An exception from reset, setDataSource or prepareAsync is reported as IDLE.
            Log.e("AudioPlayer", "play $url", e)
            AudioPlayerService.setPlayState(AudioPlayerService.PlayState.IDLE)
            EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.IDLE))
        }
    }

    fun pause() {
        pauseRequested = true
        // PAUSE is reported even when nothing was playing, for example during preparation.
        if (isPlaying) {
            player?.pause()
        }
        AudioPlayerService.setPlayState(AudioPlayerService.PlayState.PAUSE)
        EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.PAUSE))
    }

    fun resume() {
        pauseRequested = false
        // Before preparation ends, resume only clears the pause request, so onPrepared will start
        // playback.
        if (prepared) {
            player?.start()
            handler.removeCallbacks(progress)
            handler.post(progress)
        }
    }

    fun stop() {
        if (prepared) {
            player?.stop()
        }
        prepared = false
    }

    fun seekTo(position: Int) {
        if (prepared) {
            player?.seekTo(position)
        }
    }

    fun release() {
        // The next play builds a new MediaPlayer.
        player?.release()
        player = null
        prepared = false
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        // A saved position such as 30000 ms is applied once, then cleared so a later prepare
        // starts from 0.
        val pending = AudioPlayerService.getPendingSeek()
        if (pending > 0) {
            mp.seekTo(pending)
            AudioPlayerService.setPendingSeek(0)
        }
        if (pauseRequested) return
        mp.start()
        handler.removeCallbacks(progress)
        handler.post(progress)
        AudioPlayerService.setPlayState(AudioPlayerService.PlayState.PLAY)
        EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.PLAY))
    }

    override fun onCompletion(mp: MediaPlayer) {
        // A completion while unprepared, for example after an error, does not advance.
        if (!prepared) return
        val context = MyApplication.getContext()
        // Asks the service for the next chapter as a single, automatic step, using the same extra
        // keys AudioPlayer2.playNext sends.
        context.startService(Intent(context, AudioPlayerService::class.java)
            .putExtra("media_commad", 14)
            .putExtra("media_next_is_single", true)
            .putExtra("media_is_auto_next", true))
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e("AudioPlayer", "error $what/$extra")
        prepared = false
        AudioPlayerService.setPlayState(AudioPlayerService.PlayState.IDLE)
        EventBus.getDefault().post(PlayStateEvent(PlayStateEvent.PlayState.IDLE))
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: AudioPlayer by lazy { AudioPlayer() }

        @JvmStatic
        fun getInstance(): AudioPlayer = instance
    }
}
