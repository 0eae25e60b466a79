/*
 * Serves a config string for a module or key using the cache first. It looks up the module entry,
 * then the key entry, and calls the remote config only when both are missing or the found entry is
 * expired. Each non-empty remote value is saved back to the cache, and the item whose key matches
 * the module or key becomes the result.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.ConfigRemoteRepo
import com.seldatra.ilisten.mine.repo.api.result.ComplexConfigResult
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.service.IConfigService
import app.cache.model.TimedCacheEntry
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import router.RouterHelper

@Route(path = "/minebiz/config")
class ConfigServiceImpl : IConfigService {

    override fun init(context: Context?) {
        // 不需要初始化
    }

    /**
     * Runs getConfig as a suspend lambda on the caller's continuation, so the result is either the
     * value or the suspended marker.
     */
    override fun fetchConfig(key: String?, module: String?, continuation: Continuation<in String?>): Any? =
        suspend { getConfig(key, module) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun getConfig(key: String?, module: String?): String? {
        var targetItem: TimedCacheEntry? = null
        val cs = RouterHelper.getService(ICacheService::class.java)
        if (!module.isNullOrEmpty()) {
            targetItem = cs.loadCache(module)
        }
        if (targetItem == null) {
            targetItem = key?.let { cs.loadCache(it) }
        }
        // An expired entry is kept so that it can still be returned when the remote call fails or
        // has no list.
        if (targetItem == null || targetItem.isExpired(300000L)) {
            val remoteResult = ConfigRemoteRepo().fetchComplexConfig(key)
            val data: ComplexConfigResult? = if (remoteResult.isSuccess()) {
                remoteResult.data
            } else {
                null
            }
            if (data == null) {
                return targetItem?.value
            }
            val list = data.list ?: return targetItem?.value
            for (item in list) {
                val value = item.value
                if (value.isNullOrEmpty()) {
                    continue
                }
                val mItem = TimedCacheEntry(item.key, value)
                cs.saveCache(mItem)
                // When several items match, the last matching item in the list wins, because each
                // match overwrites targetItem.
                if ((!module.isNullOrEmpty() && module == item.key) ||
                    (!key.isNullOrEmpty() && key == item.key)
                ) {
                    targetItem = mItem
                }
            }
        }
        val value = targetItem?.value
        return value
    }
}
