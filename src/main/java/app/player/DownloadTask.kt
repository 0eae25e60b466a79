package app.player

import app.AppExecutors
import app.AppInfo
import app.common.log.AppLog
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import java.io.File

/**
 * One clip for AudioPlayer2: a URL that is downloaded into cacheFile first, or a raw resource,
 * played [times] times. States: 0 not started or stopped, 11 downloading, 12 ready, 19 prepared,
 * 20 playing, 21 paused for a short focus loss, 100 complete, -1 failed.
 */
open class DownloadTask(val uri: String, val cacheFile: File?) {

    val key: String = uri

    var state: Int = 0
        private set

    var callback: AudioPlayer2.PlaybackCallback? = null

    var player: AudioPlayer2.Player? = null

    /** Raw resource to play instead of the URL; 0 when none. */
    var rawRes: Int = 0

    var times: Int = 1

    var looping: Boolean = false

    var errorCode: Int = 0

    var errorMessage: String? = null

    /** Whether the clip was started and is not stopped or finished. */
    var isStarted: Boolean = false
        private set

    /** The downloaded file, once it is there. */
    val realFile: File?
        get() = cacheFile?.takeIf { it.exists() }

    val sourceFile: File?
        get() = cacheFile

    fun start() {
        isStarted = true
        if (rawRes != 0 || realFile != null) {
            setState(12)
            return
        }
        val file = cacheFile
        if (file == null) {
            fail(-402, null)
            setState(-1)
            return
        }
        file.parentFile?.mkdirs()
        HttpClient2.get(HttpRequest(uri, ""), DownloadCallback(this, file.path))
    }

    fun setState(newState: Int) {
        state = newState
        when (newState) {
            12 -> {
                AudioPlayer2.runDelayed(NotifyProgressAction(this))
                if (isStarted) {
                    AudioPlayer2.requestFocusAndPlay(this)
                }
            }
            19 -> AudioPlayer2.runDelayed(NotifyCompleteAction(this))
            20 -> AudioPlayer2.runDelayed(NotifyStopAction(this))
            21 -> AudioPlayer2.runDelayed(NotifyPauseAction(this))
            100 -> AudioPlayer2.runDelayed(NotifyCompleteListenerAction(this))
            -1 -> {
                AudioPlayer2.runDelayed(NotifyPreparedAction(this))
                AudioPlayer2.runDelayed(ErrorPlaybackAction(this))
            }
            0 -> AudioPlayer2.runDelayed(NotifyResumeAction(this))
        }
    }

    /** Ends the clip with [code] (1 done, otherwise an error code) and gives up the focus. */
    fun finish(code: Int) {
        errorCode = code
        player?.release()
        AudioPlayer2.abandonFocus(this)
    }

    fun fail(code: Int, message: String?) {
        errorMessage = message
        finish(code)
        isStarted = false
    }

    fun stop() {
        val wasStarted = isStarted
        isStarted = false
        finish(0)
        if (wasStarted) {
            setState(0)
        }
    }

    /** Deletes the cached file, which may be broken, and logs why. */
    fun deleteAsync(message: String) {
        AppExecutors.io.execute {
            AppLog.warn("AUDIO", "delete, k={0}, reason={1}", key, message)
            cacheFile?.delete()
            AudioPlayer2.cache.lastUsageDates.remove(cacheFile)
        }
    }

    companion object {
        @JvmStatic
        fun setStateFrom(task: DownloadTask, state: Int) {
            task.setState(state)
        }

        fun rawUri(resId: Int): String {
            return "android.resource://" + AppInfo.application.packageName + "/" + resId
        }
    }
}
