/*
 * Declares suspend calls that store a TimedCacheEntry and load one back by its string key; a load
 * may return null.
 */
package com.seldatra.ilisten.service

import app.cache.model.TimedCacheEntry
import com.alibaba.android.arouter.facade.template.IProvider

interface ICacheService : IProvider {
    suspend fun saveCache(entry: TimedCacheEntry)
    suspend fun loadCache(key: String): TimedCacheEntry?
}
