/*
 * Declares suspend calls that save CacheRecord video play records and fetch one by user and
 * resource id, optionally narrowed by a creative id; lookups may return null.
 */
package com.seldatra.ilisten.service

import app.cache.CacheRecord
import com.alibaba.android.arouter.facade.template.IProvider

interface IVideoPlayRecordService : IProvider {
    suspend fun saveVideoRecord(record: CacheRecord)
    suspend fun getVideoRecord(userId: String, resId: String): CacheRecord?
    suspend fun findVideoRecord(userId: String, resId: String, creativeId: String): CacheRecord?
}
