/*
 * Loads cached panel content for a parameter. A missing entry falls back to the recommend cache,
 * flagged as fallback. A present entry is parsed, flagged as expired when past its age limit, and
 * handed to StoryRepo.setConfig.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import core.app.story.data.repo.param.PanelContentParam
import core.app.story.data.vo.PanelContentVO
import core.common.data.mapper.DataMapper

internal suspend fun loadPanelContentCache(param: PanelContentParam): PanelContentVO? {
    val entry = StoryRepo.getCacheService()?.getCache(param.cacheKey())
    // Without a cache entry, fall back to the recommend data and mark it as such
    val panel = if (entry == null) {
        StoryRepo.loadRecommendCache()?.let {
            DataMapper.toPanelContentVO(it)?.apply {
                this.fallback = true
            }
        }
    } else {
        JSONUtils.fromJson(entry.content, PanelContentResult.DataBean::class.java)?.let {
            DataMapper.toPanelContentVO(it)
        }?.apply {
            // Unlike the audio list cache, expired panel entries are still returned, only marked.
            this.expired = entry.isExpired(300000L)
        }.also {
            // Runs on the parsed result even when parsing or mapping yields null, so setConfig may
            // receive null.
            StoryRepo.setConfig(it)
        }
    }
    return panel
}
