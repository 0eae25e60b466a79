/*
 * Tracks files in a cache directory: sizes and counts in atomic totals, and last-use times in a
 * synchronized map. All three are first filled by a CacheScanTask thread started from the
 * constructor. evictLeastRecent deletes the file with the oldest recorded time and returns its
 * length.
 */
package app.player

import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class DiskCache(var directory: File, val maxSize: Long, val maxCount: Int) {
    val totalSize = AtomicLong()
    val totalCount = AtomicInteger()

    val lastUsageDates = Collections.synchronizedMap(hashMapOf<File, Long>())

    init {
        Thread(CacheScanTask(this)).start()
    }

    fun evictLeastRecent(): Long {
        if (lastUsageDates.isEmpty()) {
            return 0
        }
        var minFile: File? = null
        var minFileTime: Long? = null
        // Iterating a synchronizedMap needs this manual lock. With times {a:100, b:50}, b is
        // picked, and ties keep the first entry seen.
        synchronized(lastUsageDates) {
            lastUsageDates.forEach { entry ->
                val key = entry.key
                val value = entry.value
                if (minFile == null) {
                    minFile = key
                    minFileTime = value
                } else if (value < minFileTime!!) {
                    minFile = key
                    minFileTime = value
                }
            }
        }
        var minFileSize = 0.toLong()
        minFile?.also {
            minFileSize = it.length()
            if (it.delete()) {
                lastUsageDates.remove(it)
            }
        }
        return minFileSize
    }
}
