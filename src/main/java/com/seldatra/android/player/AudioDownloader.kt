package com.seldatra.android.player

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Downloads an audio file to a local file in the background, once: a file already there is kept
 * and a download to the same file that is still running is not started again. The listener hears
 * the complete file or the error.
 */
object AudioDownloader {
    interface Listener {
        fun onDownloaded(file: File)

        fun onFailed(url: String, error: Exception)
    }

    private val running: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun download(url: String, target: File, listener: Listener? = null) {
        if (target.exists()) {
            listener?.onDownloaded(target)
            return
        }
        if (!running.add(target.path)) return
        thread(name = "audio-download") {
            try {
                target.parentFile?.mkdirs()
                val temp = File(target.path + ".part")
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = 15_000
                    connection.readTimeout = 30_000
                    if (connection.responseCode !in 200..299) {
                        throw IOException("HTTP ${connection.responseCode} for $url")
                    }
                    connection.inputStream.use { input ->
                        temp.outputStream().use { input.copyTo(it) }
                    }
                } finally {
                    connection.disconnect()
                }
                if (!temp.renameTo(target)) throw IOException("can't write $target")
                listener?.onDownloaded(target)
            } catch (e: Exception) {
                listener?.onFailed(url, e)
            } finally {
                running.remove(target.path)
            }
        }
    }
}
