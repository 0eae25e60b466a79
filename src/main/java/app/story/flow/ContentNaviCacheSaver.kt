/*
 * Stores a navigation reply as JSON under "content_navi_" plus the position, the same key
 * ContentNaviCacheLoader reads.
 */
package app.story.flow

import app.cache.model.TimedCacheEntry
import app.common.util.JsonUtils
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

class ContentNaviCacheSaver(
    private val position: String,
) : (suspend (ContentNaviResult.DataBean?) -> Unit) {
    override suspend fun invoke(value: ContentNaviResult.DataBean?) {
        // A list that exists but is empty is not saved. A null value or a null list still goes to
        // toJson.
        if (value?.list?.isEmpty() == true) return
        StoryRepo.cacheService?.saveCache(
            TimedCacheEntry(
                "content_navi_$position",
                JsonUtils.toJson(value)
            )
        )
    }
}
