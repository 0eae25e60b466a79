package com.seldatra.ilisten.story.repo

import lib.core.data.cache.entity.CacheEntry
import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

internal class SaveContentNaviCoroutine(
    private val bean: ContentNaviResult.DataBean?
) {
    suspend operator fun invoke() {
        // Only an existing but empty list is skipped; a missing bean or list is still cached
        if (bean?.list?.isEmpty() != true) {
            //缓存目录
            val item = CacheEntry(
                type = "content_navi",
                value = JSONUtils.toJson(bean)
            )
            val service: ICacheService? = StoryRepo.cacheService
            // When StoryRepo has no cache service, nothing is saved and no error is raised.
            service?.save(item)
        }
    }
}
