package com.seldatra.ilisten.story.repo

import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import core.app.listen.story.repo.param.AudioListParam
import core.base.data.mapper.DataMapper

/**
 * Returns null when there is no cache service, no entry for this key, or the entry is stale.
 */
suspend fun CachedAudioListLoader(listParam: AudioListParam, showDmk: Boolean): Any? {
    val cache = StoryRepo.cacheService?.getCache(listParam.cacheKey())
    if (cache == null || !cache.isFresh(5 * 60 * 1000L)) return null

    // The entry holds DataBean JSON written by AudioListCacheWriter under the same key.
    val bean = JSONUtils.fromJson(cache.value, GetAudioListResult.DataBean::class.java)
    return bean?.let {
        DataMapper.map(it)
    }
}
