/*
 * Moves a DownloadTask through states while a file request runs: 11 on start, 12 on success, and
 * -1 on failure. On success, when the received file is the task's cacheFile, it updates the LRU
 * counters in AudioPlayer2.cache. It evicts least-recent entries until both the count and the
 * total size fit, adds the new file, and records when it was last used. Log lines are posted
 * through runDelayed rather than written inline.
 */
package app.player

import app.common.log.AppLog
import app.network.callback.FileCallback as RequestCallback
import com.seldatra.android.network.ResponseResult
import java.io.File

public class DownloadCallback(private val task: DownloadTask, filename: String) :
    RequestCallback(File(filename)) {

    public override fun onStart() {
        task.setState(
            11
        )
    }

    public override fun onSuccess(result: ResponseResult<File>?) {
        result?.data?.let {
            if (it == task.cacheFile) {
                // 以下是为了优化播放器的下载缓存，使LRU正常运转
                AudioPlayer2.cache.let { cache ->
                    var cacheCount = cache.totalCount.get() + 1
                    // cacheCount counts the incoming file, so eviction runs until adding it stays
                    // within maxCount: with maxCount 3 and totalCount 3, cacheCount is 4, one
                    // eviction drops totalCount to 2, cacheCount becomes 3, and the loop stops.
                    while (cacheCount > cache.maxCount) {
                        val cleanFileSize = cache.evictLeastRecent()
                        cache.totalSize.addAndGet(-cleanFileSize)
                        cacheCount = cache.totalCount.addAndGet(-1) + 1
                    }
                    // 文件已缓存多一份，更新计数器
                    cache.totalCount.addAndGet(1)
                    // 记录新下载缓存的文件大小，检测是否超出LRU允许的最大范围
                    val newFileSize = it.length()
                    var cacheSize = cache.totalSize.get()
                    // The loop stops early when an eviction frees nothing. A file bigger than
                    // maxSize on its own is then still added: with maxSize 100 and an empty cache,
                    // a 150-byte file evicts nothing and totalSize becomes 150.
                    while (cacheSize + newFileSize > cache.maxSize) {
                        val cleanFileSize = cache.evictLeastRecent()
                        if (cleanFileSize <= 0L) break
                        cacheSize = cache.totalSize.addAndGet(-cleanFileSize)
                    }
                    // 文件未超出，更新当前缓存文件总大小
                    cache.totalSize.addAndGet(newFileSize)

                    val currentDate = System.currentTimeMillis()
                    // The file's modification time and the cache's usage map get the same
                    // timestamp.
                    it.setLastModified(currentDate)
                    cache.lastUsageDates[it] = currentDate
                }
            }
        }
        AudioPlayer2.runDelayed({
            AppLog.debug(
                "AUDIO",
                "download, OK, k={0}, url={1}, file={2}",
                *arrayOf(task.key, task.uri, task.realFile?.absoluteFile)
            )
        })

        // If the state has moved off 11 before success arrives, the task goes through 12 to 19;
        // otherwise it stops at 12.
        if (task.state != 11) {
            task.setState(12)
            task.setState(19)
        } else {
            task.setState(12)
        }
    }

    public override fun onFailure(result: ResponseResult<File>?) {
        AudioPlayer2.runDelayed({
            AppLog.debug(
                "AUDIO",
                "download, onFailure, k={0}, httpCode={1}, listener {2} null, url={3}, ",
                *arrayOf(
                    task.key,
                    result?.httpCode ?: "null",
                    if (task.callback == null) "=" else "not",
                    task.uri
                )
            )
        })
        // The task is finished with -403 whatever httpCode the response carried, and only then set
        // to -1.
        task.finish(-403)
        task.setState(-1)
    }
}
