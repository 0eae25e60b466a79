/*
 * Serializes a panel content bean to JSON and stores it under the parameter's cache key, if a
 * cache service exists.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.PanelContentResult
import core.app.story.cache.entity.CacheEntry
import core.app.story.data.repo.param.PanelContentParam

internal suspend fun savePanelContentCache(bean: PanelContentResult.DataBean?, param: PanelContentParam) {
    // A null bean or a null or empty module list is skipped, so an earlier cache entry stays in
    // place.
    if (bean == null || bean.getModule_list()?.isNotEmpty() != true) {
        return
    }
    val cache = CacheEntry(param.cacheKey(), JSONUtils.toJson(bean))
    StoryRepo.getCacheService()?.apply {
        saveCache(cache)
    }
}
