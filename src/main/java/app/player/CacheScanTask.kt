/*
 * Background scan that sums every directory entry's length and count into the DiskCache totals and
 * records each entry's last-modified time for eviction.
 */
package app.player

internal class CacheScanTask(private val cache: DiskCache) : Runnable {
    override fun run() {
        cache.directory.listFiles()?.also {
            var totalSize = 0L
            var totalCount = 0
            it.forEach { f ->
                totalSize += f.length()
                totalCount++
                cache.lastUsageDates[f] = f.lastModified()
            }
            cache.totalSize.set(totalSize)
            cache.totalCount.set(totalCount)
        }
    }

}
