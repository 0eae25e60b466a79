package com.seldatra.ilisten.story.repo

import app.module.story.data.model.ContentNaviCache
import app.shared.util.mapper.DataMapper
import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.ContentNaviResult

suspend fun ContentNaviCacheReader(): ContentNaviCache? {
    val cacheEntry = StoryRepo.getCacheService()?.getCache("content_navi")
    var cache: ContentNaviCache?
    if (cacheEntry == null) {
        // Nothing cached: fall back to the local data and mark it as such
        val dbData = StoryRepo.getLocalContentNavi()
        // The local fallback sets local but never touches stale.
        cache = dbData?.let { DataMapper.toContentNavi(it) }
        if (cache != null) {
            cache.local = true
        }
    } else {
        // If the cached JSON yields null, null is returned and the local data is not tried.
        val data = JSONUtils.fromJson(cacheEntry.content, ContentNaviResult.DataBean::class.java)
        cache = data?.let { DataMapper.toContentNavi(it) }
        if (cache != null) {
            // Entries older than five minutes count as stale
            cache.stale = cacheEntry.isExpired(300000L)
        }
    }
    return cache
}
