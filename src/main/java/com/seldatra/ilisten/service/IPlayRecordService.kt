/*
 * Declares suspend calls that store CacheSnapshot play records and look them up by one key or by
 * user and resource ids; lookups may return null.
 */
package com.seldatra.ilisten.service

import app.cache.model.CacheSnapshot
import com.alibaba.android.arouter.facade.template.IProvider

interface IPlayRecordService : IProvider {
    suspend fun saveRecord(record: CacheSnapshot)
    suspend fun findRecord(key: String): CacheSnapshot?
    suspend fun getRecord(userId: String, resId: String): CacheSnapshot?
}
