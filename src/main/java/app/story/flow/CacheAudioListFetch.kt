/*
 * Reads the cached audio list page for a route, parses it back into the DataBean type that
 * AudioListCacheSaver2 serializes, and maps it to a ChapterGroup. A missing or expired entry gives
 * null.
 */
package app.story.flow

import app.common.util.JsonUtils
import app.story.model.ChapterGroup
import app.story.route.model.StoryRoute
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

class CacheAudioListFetch(
    private val listParam: StoryRoute,
    private val showDmk: Boolean
) {

    suspend operator fun invoke(): ChapterGroup? {
        val cache =
            StoryRepo.cacheService?.loadCache(listParam.cacheKey())
        // the cached list is only used while it is younger than five minutes
        val valueObj = if (cache != null && !cache.isExpired(300000L)) {
            JsonUtils.fromJson(cache.value, GetAudioListResult.DataBean::class.java)
        } else {
            null
        }

        // A null here means no fresh cached page, and the caller receives null rather than an
        // empty group.
        return if (valueObj != null) {
            AudioListMapper.map(valueObj)
        } else {
            null
        }
    }
}
