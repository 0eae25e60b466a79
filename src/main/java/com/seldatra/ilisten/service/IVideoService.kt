/*
 * Declares suspend calls that save a list of ProgressRecord and read PlayRecord entries by a list
 * of ids.
 */
package com.seldatra.ilisten.service

import app.cache.model.PlayRecord
import app.cache.model.ProgressRecord
import com.alibaba.android.arouter.facade.template.IProvider

interface IVideoService : IProvider {
    suspend fun saveVideos(records: List<ProgressRecord>)
    suspend fun getVideosByIds(ids: List<String>): List<PlayRecord>
}
