/*
 * Reads the cached audio list for the parameter's cache key and maps it to a view object. It
 * returns null when there is no cache service or no entry, when the entry is expired, or when the
 * JSON does not parse.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import core.app.story.data.repo.param.AudioListParam
import core.app.story.data.vo.AudioListVO
import core.common.data.mapper.DataMapper

internal suspend fun loadAudioListCache(listParam: AudioListParam, showDmk: Boolean): AudioListVO? {
    // Entries past the 300000 age limit are dropped rather than returned as stale data.
    return StoryRepo.getCacheService()?.getCache(listParam.cacheKey())?.takeIf { !it.isExpired(300000L) }?.let {
        JSONUtils.fromJson(it.content, GetAudioListResult.DataBean::class.java)?.let { dataBean ->
            DataMapper.toAudioListVO(dataBean)
        }
    }
}
