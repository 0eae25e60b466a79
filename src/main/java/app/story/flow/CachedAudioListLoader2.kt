/*
 * Reads the route's cached audio list, skips it once expired, parses the JSON back into the result
 * bean and maps that to a chapter group; any missing step yields null.
 */
package app.story.flow

import app.common.util.JsonUtils
import app.story.model.ChapterGroup
import app.story.route.model.StoryRoute
import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

internal class CachedAudioListLoader2(
    private val listParam: StoryRoute,
    private val showDmk: Boolean,
) {
    // Cached entries older than five minutes are ignored.
    suspend fun load(): ChapterGroup? =
        StoryRepo.cacheService
            ?.loadCache(listParam.cacheKey())
            ?.takeUnless { it.isExpired(300_000L) }
            ?.let { JsonUtils.fromJson(it.value, GetAudioListResult.DataBean::class.java) }
            ?.let { AudioListMapper.map(it) }
}
