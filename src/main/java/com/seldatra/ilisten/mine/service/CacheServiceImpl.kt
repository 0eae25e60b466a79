/*
 * Implements the cache service on top of the mine database's cache table and converts between
 * CacheModel and CacheEntity through the two extension functions. Each write first runs
 * cleanExpired, which throttles pruning with timestamps kept in the default key-value store.
 * Reads, deletes and clear never prune.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.KeyValueStore
import com.seldatra.android.common.util.TimeUtils
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.ICacheService
import m5.CacheEntity
import y5.CacheModel

@Route(path = "/minebiz/cache")
class CacheServiceImpl : ICacheService {

    override fun init(context: Context?) {}

    val cacheDao by lazy { MineDBHelper.cacheDao() }

    override suspend fun getCache(key: String): CacheModel? {
        // A key with no row returns null; on a hit, updatedAt is mapped back into the model's
        // time.
        val cache = MineDBHelper.cacheDao().get(key) ?: return null
        return cache.toModel()
    }

    override suspend fun cache(model: CacheModel) {
        cleanExpired()
        // A model with a null key is dropped without an insert, but cleanup has already run by
        // then.
        val entity = model.toEntity() ?: return
        MineDBHelper.cacheDao().insert(entity)
    }

    override suspend fun removeCache(key: String) {
        MineDBHelper.cacheDao().delete(key)
    }

    override suspend fun clear() {
        cacheDao.empty()
    }

    suspend fun cleanExpired() {
        val keyValue = KeyValueStore.getDefault()
        val nowMS = TimeUtils.nowMillis()
        // On the very first run, with the flag unset, the whole table is emptied once instead of
        // pruned, and the clean time is recorded.
        if (!keyValue.getBoolean(FLAG_CACHE_TIME_MIGRATED_V1, false)) {
            cacheDao.empty()
            keyValue.putBoolean(FLAG_CACHE_TIME_MIGRATED_V1, true)
            keyValue.putLong(FLAG_CACHE_LAST_CLEAN_AT, nowMS)
            return
        }

        val lastCleanAt = keyValue.getLong(FLAG_CACHE_LAST_CLEAN_AT, 0L)
        // lastCleanAt defaults to 0, so a missing record triggers a clean at once; e.g. a last
        // clean at 10:00 means no pruning before 22:00.
        val shouldClean = (nowMS - lastCleanAt >= CACHE_CLEAN_INTERVAL_MS)
        if (!shouldClean) return

        // Rows older than seven days (604,800,000 ms before now) are removed, as judged by the
        // DAO.
        val threshold = nowMS - CACHE_EXPIRE_MS
        cacheDao.deleteBefore(threshold)
        keyValue.putLong(FLAG_CACHE_LAST_CLEAN_AT, nowMS)
    }

    fun CacheEntity.toModel(): CacheModel {
        val model = CacheModel()
        model.key = this.key
        model.content = this.content
        model.time = this.updatedAt
        return model
    }

    fun CacheModel.toEntity(): CacheEntity? {
        val key = this.key ?: return null
        val nowMS = TimeUtils.nowMillis()
        val cache = CacheEntity()
        cache.key = key
        cache.content = this.content
        // A null or non-positive time is replaced with now, and createdAt and updatedAt both
        // receive the same value.
        cache.createdAt = this.time?.takeIf { it > 0L } ?: nowMS
        cache.updatedAt = this.time?.takeIf { it > 0L } ?: nowMS
        return cache
    }

    companion object {
        private const val FLAG_CACHE_LAST_CLEAN_AT = "mine_cache_last_clean_at"
        private const val FLAG_CACHE_TIME_MIGRATED_V1 = "mine_cache_time_migrated_v1"
        private const val CACHE_CLEAN_INTERVAL_MS = 12L * 60L * 60L * 1000L
        private const val CACHE_EXPIRE_MS = 7L * 24L * 60L * 60L * 1000L
    }

}
