/*
 * Serializes a fetched audio list page to JSON and stores it in the story cache under the route's
 * cache key, where CachedAudioListLoader looks it up.
 */
package app.story.flow

import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import app.cache.model.TimedCacheEntry
import app.common.util.JsonUtils
import app.story.route.model.StoryRoute

class AudioListCacheSaver(
    private val listParam: StoryRoute,
    private val showDmk: Boolean,
) {
    suspend fun save(data: GetAudioListResult.DataBean?) {
        // Null pages and pages with an empty list are skipped, so any earlier entry under the key
        // is left as it was.
        if (data != null && !data.list.isNullOrEmpty()) {
            val cached = TimedCacheEntry(
                key = listParam.cacheKey(),
                value = JsonUtils.toJson(data),
            )
            StoryRepo.cacheService?.saveCache(cached)
        }
    }
}
