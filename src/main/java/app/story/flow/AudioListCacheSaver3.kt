/*
 * Serializes a non-empty audio list result to JSON and saves it in the story cache under the
 * route's cache key.
 */
package app.story.flow

import app.common.util.JsonUtils
import app.cache.model.TimedCacheEntry
import app.story.route.model.StoryRoute
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

internal class AudioListCacheSaver3(
    private val listParam: StoryRoute,
    @Suppress("unused")
    private val showDmk: Boolean,
) {
    suspend fun save(bean: GetAudioListResult.DataBean?) {
        if (bean?.list.isNullOrEmpty()) return
        val entry = TimedCacheEntry(
            listParam.cacheKey(),
            JsonUtils.toJson(bean),
        )
        // Nothing is saved when the repository has no cache service.
        StoryRepo.cacheService?.saveCache(entry)
    }
}
