/*
 * Exposes the tb_cache table as ICacheService under the router path /mine/cache, converting
 * between TimedCacheEntry and CacheEntity through MineDBHelper.cacheDao.
 */
package app.mine.service

import android.content.Context
import android.os.SystemClock
import app.cache.model.TimedCacheEntry
import app.mine.db.entity.CacheEntity
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.ICacheService

@Route(path = "/mine/cache")
class CacheServiceImpl : ICacheService {

    override fun init(context: Context?) {

    }

    override suspend fun saveCache(entry: TimedCacheEntry) {
        // An entry with a null key returns early and writes nothing.
        val entity = entry.key?.let {
            val c = CacheEntity()
            c.key = it
            c.value = entry.value
            // This is elapsed time since boot rather than wall-clock time, so a savedAt read back
            // can only be compared with elapsedRealtime values from the same boot.
            c.updatedAt = SystemClock.elapsedRealtime()

            return@let c
        } ?: return

        MineDBHelper.cacheDao.insert(entity)
    }

    override suspend fun loadCache(key: String): TimedCacheEntry? {
        val entity = MineDBHelper.cacheDao.select(key) ?: return null
        val entry = TimedCacheEntry(null, null)
        entry.key = entity.key
        entry.value = entity.value
        entry.savedAt = entity.updatedAt
        return entry
    }
}
