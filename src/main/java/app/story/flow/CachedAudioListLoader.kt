/*
 * Loads the audio list page that AudioListCacheSaver stored under this route's key and maps it to
 * a ChapterGroup; a missing or expired entry, or no cache service, yields null.
 */
package app.story.flow

import com.seldatra.ilisten.story.repo.StoryRepo
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import app.common.util.JsonUtils
import app.story.model.ChapterGroup
import app.story.route.model.StoryRoute

class CachedAudioListLoader(
    private val listParam: StoryRoute,
    private val showDmk: Boolean,
) {
    suspend fun load(): ChapterGroup? {
        val cached = StoryRepo.cacheService?.loadCache(listParam.cacheKey())
        // cached entries older than five minutes are ignored
        val data = if (cached != null && !cached.isExpired(300000L)) {
            JsonUtils.fromJson(cached.value, GetAudioListResult.DataBean::class.java)
        } else {
            null
        }
        // Mapping runs only after the age check, so stale data never reaches AudioListMapper.
        return if (data != null) AudioListMapper.map(data) else null
    }
}
