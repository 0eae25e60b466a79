/*
 * Streams the body of one HTTP GET into a file in the app's external download folder, or the cache
 * folder when that is unavailable, and blocks the calling thread until done. Each call reports to
 * the DownloadCallback in a fixed order: onStart first, then onProgress once per new whole
 * percent, then onSuccess or onError, and onCompleted last in both cases.
 */
package com.evmeria.android.ilisten.tv.utils.download

import android.os.Environment
import com.evmeria.android.ilisten.tv.base.MyApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** Downloads a file to the app's download folder, on the calling thread. */
object DownloadManager {
    /**
     * One client serves every download.
     */
    private val client = OkHttpClient()

    @JvmStatic
    fun download(url: String?, fileName: String?, callback: DownloadCallback) {
        callback.onStart()
        try {
            // A missing url or name goes through the same catch as a network failure, so the
            // caller still gets onError and then onCompleted.
            if (url.isNullOrEmpty() || fileName.isNullOrEmpty()) {
                throw IOException("no url or file name")
            }
            val context = MyApplication.getContext()
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
            dir.mkdirs()
            // A file of the same name is overwritten, because the output stream opens it from the
            // start.
            val file = File(dir, fileName)
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("HTTP " + response.code())
                }
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported at all.
                val total = body.contentLength()
                var done = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) {
                                // For example, 512000 of 2048000 bytes gives 25, and a percent is
                                // reported only when it changes, so there are at most 101 calls.
                                val percent = (done * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    callback.onProgress(total, percent)
                                }
                            }
                        }
                    }
                }
            }
            callback.onSuccess(file.absolutePath, fileName, file.length())
            callback.onCompleted()
        } catch (e: Exception) {
            callback.onError(e)
            callback.onCompleted()
        }
    }
}
