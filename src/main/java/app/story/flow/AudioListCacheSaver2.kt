/*
 * Stores a fetched audio list page as JSON in the story cache under the route's cache key, which
 * is the key CacheAudioListFetch reads from.
 */
package app.story.flow

import app.cache.model.TimedCacheEntry
import app.common.util.JsonUtils
import app.story.route.model.StoryRoute
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

class AudioListCacheSaver2(
    private val listParam: StoryRoute,
    private val showDmk: Boolean
) {

    suspend operator fun invoke(dataBean: GetAudioListResult.DataBean?) {
        if (dataBean != null) {
            val list = dataBean.list
            // Null or empty lists are never written, so this call cannot replace an entry already
            // stored under that key with an empty page.
            if (list != null && list.isNotEmpty()) {
                val entry = TimedCacheEntry(this.listParam.cacheKey(), JsonUtils.toJson(dataBean))
                StoryRepo.cacheService?.saveCache(entry)
            }
        }
    }
}
