package com.seldatra.ilisten.story.repo

import androidx.lifecycle.MediatorLiveData
import lib.core.android.mvvm.load.LoadAction
import lib.core.android.network.NetworkClient
import lib.core.android.network.RequestParam
import lib.core.app.story.repo.api.StoryApi
import lib.core.app.story.repo.db.dao.StoryDao
import lib.core.app.story.repo.db.entity.StoryRecord
import lib.core.app.story.repo.param.AudioListParam
import lib.core.app.story.repo.param.LayoutParam
import lib.core.app.story.model.AudioListHolder
import lib.core.app.story.model.LotteryInfo
import lib.core.app.base.config.AppConfig
import lib.core.app.cache.entity.CacheEntry
import lib.util.data.mapper.DataMapper
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.android.common.util.JSONUtils
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult
import com.seldatra.ilisten.story.repo.api.result.LayoutContentResult
import com.seldatra.ilisten.story.repo.api.result.LotteryResult
import java.util.Calendar

@Suppress("UNCHECKED_CAST", "FunctionName")
object StoryRepo {

    // 缓存时间
    private const val cacheTime: Long = 30 * 10000

    /**
     * The dao is taken once, when the object is first used.
     */
    private val storyDao: StoryDao = storyDb.getStoryDao()

    // 获取布局中指定ID 的内容
    suspend fun fetchLayoutContent(param: LayoutParam): ResponseResult<LayoutContentResult.DataBean> {
        // 请求参数：
        val baseUrl = AppConfig.env.baseUrl
        val url = "inner4/ilisten/homepage/layout/content"
        val reqParam = RequestParam(baseUrl, url).apply {
            addParam("layout_id", param.layoutId)
            extra = AppConfig.commonParams
        }
        // 请求数据
        val reqType = object : TypeToken<ResponseResult<LayoutContentResult.DataBean>>() {}.type
        return NetworkClient.instance.request(reqParam, reqType)
    }

    fun getLayoutContent(param: LayoutParam): MediatorLiveData<ResponseResult<LayoutContentResult.DataBean?>> {
        return LoadAction.build<LayoutContentResult.DataBean> {
            emit {
                fetchLayoutContent(param)
            }
        }
    }

    // 获取故事列表
    suspend fun fetchStoryList(listParam: AudioListParam, showDmk: Boolean): ResponseResult<GetAudioListResult.DataBean> {
        // 请求数据
        return StoryApi.instance.getStories(
            listParam.getParam("type"),
            16,
            listParam.albumId,
            "id,audio_id,audio_name,audio_intro,audio_icon_original,vip_is_free,chapter_count",
            null,
            showDmk
        )
    }

    // 加载缓存
    private suspend fun loadCachedAudioList(listParam: AudioListParam, showDmk: Boolean): AudioListHolder? {
        val cache = cacheService?.loadCache(listParam.listId())
        // Expired or missing cache gives null, so only an unexpired entry is turned into a holder.
        val bean = if (cache != null && !cache.isExpired(cacheTime)) {
            JSONUtils.fromJson(cache.content, GetAudioListResult.DataBean::class.java)
        } else {
            null
        }
        return bean?.let { DataMapper.map(it) }
    }

    // 保存缓存
    private suspend fun saveCachedAudioList(listParam: AudioListParam, showDmk: Boolean, bean: GetAudioListResult.DataBean?) {
        // A null bean or an empty list is never written, so an empty reply leaves any earlier
        // cache entry as it was.
        if (bean == null) return
        if (bean.list.isNullOrEmpty()) return
        // Saved under listParam.listId(), the same key the load reads, so the two must stay in
        // step.
        val newCache = CacheEntry(listParam.listId(), JSONUtils.toJson(bean))
        cacheService?.saveCache(newCache)
    }

    // 获取故事列表
    fun getStoryList(listParam: AudioListParam, showDmk: Boolean): MediatorLiveData<ResponseResult<AudioListHolder?>> {
        // True when the holder is null or its list is null or empty.
        val hasItems = { holder: AudioListHolder? ->
            holder == null || holder.list.isNullOrEmpty()
        }
        return LoadAction.buildList(hasItems) {
            // The cache source is registered before the network fetch, and saveCache receives the
            // fetched data.
            emitOneSource {
                loadCachedAudioList(listParam, showDmk)
            }
            emit {
                fetchStoryList(listParam, showDmk)
            }
            saveCache {
                saveCachedAudioList(listParam, showDmk, it)
            }
        }
    }

    // 获取抽奖信息
    suspend fun fetchLottery(lotteryId: Int): ResponseResult<LotteryResult.Data> {
        return StoryApi.instance.fetchLottery(lotteryId)
    }

    fun getLottery(lotteryId: Int): MediatorLiveData<ResponseResult<LotteryInfo?>> {
        // Null data maps to a null LotteryInfo, and only current and limit are copied over.
        return LoadAction.build<LotteryResult.Data, LotteryInfo>({ data: LotteryResult.Data? ->
            data?.let {
                LotteryInfo().apply {
                    current = it.current
                    limit = it.limit
                }
            }
        }) {
            emit {
                fetchLottery(lotteryId)
            }
        }
    }

    // 清空播放记录
    fun clearAll() {
        // May return before the delete has run.
        storyExecutor.execute {
            storyDao.deleteAll()
        }
    }

    // 保存记录，已存在时更新时间
    fun record(key: String) {
        // Reading and writing run together on storyExecutor, so record returns before the write is
        // done.
        storyExecutor.execute {
            var record = storyDao.query(key)
            if (record == null) {
                record = StoryRecord()
                record.key = key
            } else {
                record.key = key
                record.time = Calendar.getInstance().timeInMillis
            }
            storyDao.insert(record)
        }
    }

    fun deleteRecord(key: String?) {
        storyExecutor.execute {
            storyDao.deleteByKey(key)
        }
    }
}
