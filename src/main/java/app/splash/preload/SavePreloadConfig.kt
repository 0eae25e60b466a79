/*
 * Serialises preload config to JSON under the shared config key, which loadCachedPreload later
 * reads back.
 */
package app.splash.preload

import app.cache.model.TimedCacheEntry
import app.common.util.JsonUtils
import com.seldatra.ilisten.hd.repo.api.result.PreloadBeanResult
import com.seldatra.ilisten.story.repo.StoryRepo

/**
 * 把预加载配置转成 JSON 写入缓存；没有 intro_phrases 时不保存。
 */
internal suspend fun savePreloadConfig(data: PreloadBeanResult.DataBean?) {
    if (data?.intro_phrases == null) return
    val cache = TimedCacheEntry(
        key = ConfigKeyProvider(),
        value = JsonUtils.toJson(data),
    )
    // Nothing is saved when no cache service is available.
    StoryRepo.cacheService?.saveCache(cache)
}
