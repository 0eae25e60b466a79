/*
 * Looks up the cache entry under ConfigKeyProvider's key and parses its JSON value into a DataBean
 * if the entry is fresh.
 */
package app.splash.preload

import app.cache.model.TimedCacheEntry
import app.common.util.JsonUtils
import com.seldatra.ilisten.hd.repo.api.result.PreloadBeanResult
import com.seldatra.ilisten.story.repo.StoryRepo

/**
 * 读取缓存中的预加载配置；没有缓存服务、没有缓存或缓存已过期时返回 null。
 */
internal suspend fun loadCachedPreload(): PreloadBeanResult.DataBean? {
    val cache: TimedCacheEntry? = StoryRepo.cacheService?.loadCache(ConfigKeyProvider())
    // isExpired is given 300000 as its limit. An entry that fails this check is treated the same
    // as no entry at all.
    return if (cache != null && !cache.isExpired(300000L)) {
        JsonUtils.fromJson(cache.value, PreloadBeanResult.DataBean::class.java)
    } else {
        null
    }
}
