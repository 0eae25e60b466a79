/*
 * Supplies one ad at a time as a Flow. It reuses ad lists kept in a companion LRU cache that every
 * instance shares, keyed by the request extras. On a cache miss, the repository result is mapped,
 * cached when non-empty and put through the same selection. The chosen ad is remembered so that
 * releaseAd can decrement its count later.
 */
package com.seldatra.android.ad.viewModel

import androidx.collection.LruCache
import androidx.lifecycle.ViewModel
import com.seldatra.android.ad.utils.AdLog
import request.AdParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.AdRepository
import model.AdItem
import model.AdMapper
import app.repository.Resource

/**
 * 伴听广告
 */
class VoiceADVM : ViewModel() {
    private var transformer: ((String) -> String)? = null

    /**
     * 已查询到的广告
     */
    private var loadedAd: AdItem? = null

    private var params: AdParams? = null

    /**
     * 加载广告
     */
    fun loadAdData(params: AdParams, needBothRes: Boolean, ignoreCount: Boolean): Flow<Resource<Pair<AdItem, Int>>> {
        this.params = params
        // Nothing runs until the flow is collected, and each collection repeats the lookup.
        return flow {
            emit(Resource.loading())
            val cacheKey = buildCacheKey(params)

            /** 尝试直接命中缓存数据 */
            val cachedData = findInCache(cacheKey, needBothRes, ignoreCount)
            // A cache hit with no suitable ad returns null here and falls through to a network
            // reload.
            if (cachedData != null) {
                loadedAd = cachedData.first
                emit(Resource.success(cachedData))
                return@flow
            }

            /** 从网络获取 */
            val res = AdRepository.loadAds(params.type, params.position, params.extras)
            if (res.isSuccess() && res.data != null) {
                val ads = res.data?.mapNotNull { dto ->
                    AdMapper.toAdItem(dto, params.type, transformer)
                }
                if (!ads.isNullOrEmpty()) {
                    // The cached list holds the same AdItem objects as the result, so count
                    // changes made by releaseAd show up in later cache hits.
                    cache.put(cacheKey, ads.toList())
                }
                // A network load fills the cache and picks an ad from the fetched list.
                val selected = ads?.let { selectAd(it, needBothRes, ignoreCount) }
                selected?.let { loadedAd = it.first }
                // The success state can carry null when no fetched item passes selectAd.
                emit(Resource.success(selected))
            } else {
                emit(Resource.failed(res.code, res.message, null))
            }
        }
    }

    /**
     * 释放当前正在使用的广告
     */
    fun releaseAd() {
        loadedAd?.let { ad ->
            ad.count -= 1
            // Clearing the field stops a repeated call from decrementing the same ad twice.
            loadedAd = null
        }
    }

    fun setTransformer(transformer: ((String) -> String)?) {
        this.transformer = transformer
    }

    override fun onCleared() {
        AdLog.log { "VoiceADVM, onCleared@${hashCode()}" }
    }

    /**
     * 创建缓存用关键
     */
    private fun buildCacheKey(params: AdParams): String {
        // Sorting by key makes the result independent of map order, and only the values are
        // joined: for example, {b=2, a=1} gives "1$2".
        return params.extras.toSortedMap().values.joinToString("$")
    }

    /**
     * 从缓存获取
     */
    private fun findInCache(cacheKey: String, needBothRes: Boolean, ignoreCount: Boolean): Pair<AdItem, Int>? {
        cache[cacheKey]?.let {
            return selectAd(it, needBothRes, ignoreCount)
        }
        return null
    }

    /**
     * 从列表中挑选广告
     */
    private fun selectAd(list: List<AdItem>, needBothRes: Boolean, ignoreCount: Boolean): Pair<AdItem, Int>? {
        var ad: AdItem? = null
        for (item in list) {
            // The first matching item wins. When needBothRes is true, an item needs both a title
            // and a link; otherwise either one is enough. In both cases its count must be positive
            // unless ignoreCount is set.
            if (needBothRes) {
                if (item.title.isNullOrEmpty()) continue
                if (item.link.isNullOrEmpty()) continue
                if (!ignoreCount && item.count <= 0) continue
                ad = item
                break
            } else {
                if (item.title.isNullOrEmpty() && item.link.isNullOrEmpty()) continue
                if (!ignoreCount && item.count <= 0) continue
                ad = item
                break
            }
        }
        ad ?: return null
        // The Int is the ad's position in the list, for example 0 when the first item matches.
        return Pair(ad, list.indexOf(ad))
    }

    companion object {
        /**
         * 缓存数据
         */
        private val cache = LruCache<String, List<AdItem>>(10)
    }
}
