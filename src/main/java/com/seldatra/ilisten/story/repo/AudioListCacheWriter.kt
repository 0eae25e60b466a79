/*
 * Stores a fetched audio list as JSON under the param's cache key, but only when the bean is
 * non-null and its list is non-empty.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import core.app.listen.cache.entity.CacheEntry
import core.app.listen.story.repo.param.AudioListParam

suspend fun AudioListCacheWriter(
    listParam: AudioListParam,
    showDmk: Boolean,
    bean: GetAudioListResult.DataBean?
) {
    bean?.also {
        if (it.list?.isNotEmpty() == true) {
            val cache = CacheEntry(listParam.cacheKey(), JSONUtils.toJson(bean))
            // Skipped when no cache service is set.
            StoryRepo.cacheService?.saveCache(cache)
        }
    }
}
