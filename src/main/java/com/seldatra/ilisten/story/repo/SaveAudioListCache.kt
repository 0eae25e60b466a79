/*
 * Serializes an audio list bean to JSON and stores it under the parameter's cache key, if a cache
 * service exists.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import core.app.story.cache.entity.CacheEntry
import core.app.story.data.repo.param.AudioListParam

internal suspend fun saveAudioListCache(bean: GetAudioListResult.DataBean?, listParam: AudioListParam) {
    // A null bean or a null or empty list is not cached, so an empty response leaves any stored
    // list untouched.
    if (bean == null || bean.getList()?.isNotEmpty() != true) {
        return
    }
    val cache = CacheEntry(listParam.cacheKey(), JSONUtils.toJson(bean))
    StoryRepo.getCacheService()?.apply {
        saveCache(cache)
    }
}
