package app.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import app.AppExecutors
import app.AppInfo
import java.io.File
import java.util.LinkedList
import java.util.Queue

/**
 * Player of short clips (tips, sounds of the web pages): a queue of clips played one after the
 * other with MediaPlayer, each downloaded into a small disk cache first, holding a transient audio
 * focus while it plays.
 */
object AudioPlayer2 {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Downloaded clips: at most 100 files and 50 MB, the least recently used go first. */
    val cache: DiskCache by lazy {
        DiskCache(File(AppInfo.application.cacheDir, "audio"), 50L * 1024 * 1024, 100).also {
            AppExecutors.io.execute(CacheScanTask(it))
        }
    }

    val playQueue = TaskQueue()

    private val focusListeners = HashMap<DownloadTask, AudioFocusHandler>()

    /** Runs [block] on the main thread, after what is already queued there. */
    fun runDelayed(block: () -> Unit) {
        mainHandler.post(block)
    }

    @Synchronized
    fun enqueueTask(task: DownloadTask?) {
        playQueue.enqueueTask(task)
    }

    /** Plays a raw resource [times] times, after the clips already queued. */
    @Synchronized
    fun playRaw(resId: Int, times: Int, looping: Boolean, callback: PlaybackCallback?) {
        val task = DownloadTask(DownloadTask.rawUri(resId), null)
        task.rawRes = resId
        task.times = times
        task.looping = looping
        task.callback = callback
        playQueue.enqueueTask(task)
    }

    /** Stops the clip playing and drops the clips waiting. */
    @Synchronized
    fun stop() {
        val tasks = playQueue.tasks.toList()
        playQueue.tasks.clear()
        tasks.forEach { it.stop() }
    }

    private fun audioManager(): AudioManager {
        return AppInfo.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /** Asks for the focus for [task] and plays it once granted. */
    fun requestFocusAndPlay(task: DownloadTask) {
        val listener = AudioFocusHandler(task)
        synchronized(focusListeners) { focusListeners[task] = listener }
        @Suppress("DEPRECATION")
        val result = audioManager().requestAudioFocus(
            listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        )
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            play(task)
        }
    }

    fun abandonFocus(task: DownloadTask) {
        val listener = synchronized(focusListeners) { focusListeners.remove(task) } ?: return
        @Suppress("DEPRECATION")
        audioManager().abandonAudioFocus(listener)
    }

    /** Plays a ready clip (state 12). */
    fun play(task: DownloadTask) {
        val listener = synchronized(focusListeners) { focusListeners[task] } ?: AudioFocusHandler(task)
        val state = Player()
        state.handler = mainHandler
        task.player = state
        val counts = intArrayOf(task.times, task.times)
        try {
            val mp = if (task.rawRes != 0) {
                MediaPlayer.create(AppInfo.application, task.rawRes)
            } else {
                MediaPlayer().apply {
                    try {
                        setDataSource(task.realFile!!.path)
                    } catch (e: Exception) {
                        release()
                        throw e
                    }
                }
            }
            if (mp == null) {
                listener.onError(-211, 0)
                return
            }
            state.mediaPlayer = mp
            mp.isLooping = task.looping
            mp.setOnCompletionListener(PlayCompletionListener(state, listener, counts))
            mp.setOnErrorListener(PlayErrorListener(state, listener, task.uri, counts))
            task.setState(19)
            if (task.rawRes != 0) {
                // MediaPlayer.create returns it prepared.
                PlayPreparedListener(state, listener).onPrepared(mp)
            } else {
                mp.setOnPreparedListener(PlayPreparedListener(state, listener))
                mp.prepareAsync()
            }
            task.setState(20)
        } catch (e: Exception) {
            runDelayed(ExceptionLogger(task, e))
            listener.onError(-212, 0)
        }
    }

    /** The MediaPlayer of one clip, and whether it was released. */
    class Player {
        @Volatile
        var released: Boolean = false
        var listener: PlayerEventListener? = null
        var handler: Handler? = null
        var pendingRunnable: Runnable? = null
        var mediaPlayer: MediaPlayer? = null

        fun release() {
            released = true
            pendingRunnable?.let { handler?.removeCallbacks(it) }
            pendingRunnable = null
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /** The clips waiting to be played; the head is the one playing. */
    class TaskQueue {
        val tasks: Queue<DownloadTask> = LinkedList()

        val queue: Queue<DownloadTask>
            get() = tasks

        @Synchronized
        fun enqueueTask(task: DownloadTask?) {
            if (task != null) {
                task.callback = ForwardingDownloadCallback(this, task.callback)
                tasks.add(task)
            }
            start(null)
        }

        /** Starts the head clip, or plays it when it waits ready for the focus. */
        @Synchronized
        fun start(delegate: PlaybackCallback?) {
            val head = tasks.peek() ?: return
            if (delegate != null && head.callback == null) {
                head.callback = ForwardingDownloadCallback(this, delegate)
            }
            when (head.state) {
                0 -> head.start()
                12 -> play(head)
            }
        }
    }

    /** What the owner of a clip hears of it. */
    interface PlaybackCallback {
        fun onComplete(url: String)
        fun onFocusChange(focusedVal: Boolean)
        fun onPause(url: String)
        fun onProgress(url: String, v: Int)
        fun onCacheComplete(url: String, updated: Int, cacheFile: File?)
        fun onStart(url: String)
        fun onStop(url: String)
        fun onFail(url: String)
        fun onPrepared(url: String)
        fun shouldCache(): Boolean
    }

    /** A clip of a URL, cached in [file]. */
    class AudioTask(url: String, file: File, val cache: Boolean) : DownloadTask(url, file)
}
