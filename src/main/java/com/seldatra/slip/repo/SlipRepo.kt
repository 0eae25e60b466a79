package com.seldatra.slip.repo

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.google.gson.Gson
import com.seldatra.slip.model.ConvMeta
import com.seldatra.slip.model.SlipEditConfig
import com.seldatra.slip.model.SlipOption
import com.seldatra.slip.repo.local.ConvConfigEntity
import com.seldatra.slip.repo.local.ConvEntity
import com.seldatra.slip.repo.local.SlipDB
import com.seldatra.slip.repo.local.SlipEntity
import com.seldatra.slip.repo.remote.SlipApi
import com.seldatra.slip.repo.remote.SlipRemoteMediator
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The slips of one conversation, its stored head and its edit settings.
 */
class SlipRepo(
    val db: SlipDB = SlipStorage.db(),
    val api: SlipApi = SlipApi(),
) {
    private val gson = Gson()

    fun getConv(userId: String, convId: String): Flow<ConvEntity?> =
        db.slipDao.observeConv(userId, convId)

    @OptIn(ExperimentalPagingApi::class)
    fun getSlips(userId: String, convId: String): Flow<PagingData<SlipEntity>> =
        Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
            remoteMediator = SlipRemoteMediator(userId, convId, PAGE_SIZE, api, db),
            pagingSourceFactory = { db.slipDao.pagingSlips(userId, convId) }
        ).flow

    fun getConfig(userId: String, convId: String): Flow<SlipEditConfig> =
        db.slipDao.observeConfig(userId, convId).map { entity ->
            if (entity == null) {
                SlipEditConfig()
            } else {
                SlipEditConfig(
                    entity.flag,
                    entity.hint,
                    entity.options?.let {
                        gson.fromJson<List<SlipOption>>(it, object : TypeToken<List<SlipOption>>() {}.type)
                    } ?: emptyList(),
                    entity.ext?.let { gson.fromJson(it, ConvMeta::class.java) }
                )
            }
        }

    suspend fun saveConfig(userId: String, convId: String, config: SlipEditConfig, meta: ConvMeta?) {
        db.slipDao.insertConfig(
            ConvConfigEntity(
                userId, convId, config.state, meta?.let { gson.toJson(it) }, config.hint, gson.toJson(config.pages)
            )
        )
    }

    suspend fun saveMeta(userId: String, convId: String, meta: ConvMeta?) {
        val current = db.slipDao.observeConfig(userId, convId).first()
        db.slipDao.insertConfig(
            ConvConfigEntity(
                userId, convId, current?.flag ?: SlipEditConfig.stateLocking(),
                meta?.let { gson.toJson(it) }, current?.hint, current?.options
            )
        )
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
