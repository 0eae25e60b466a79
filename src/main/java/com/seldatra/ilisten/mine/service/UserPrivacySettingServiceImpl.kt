/*
 * Reads and writes per-type privacy visibility values while keeping the current user's visibility
 * map in memory. Reads go through the cache, which is fetched again only when it is missing or the
 * logged-in user id has changed. A successful write patches the cached entry instead of
 * refetching. On both paths, unknown types fall back to exp_show and bad values fall back to 1.
 */
package com.seldatra.ilisten.mine.service

import app.account.AccountManager
import mapper.ResultMapper
import app.repository.Resource
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IUserPrivacySettingService
import repository.PrivacySettingRepository
import privacy.PrivacyTypes
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(
    path = "/minebiz/privacy/setting"
)
class UserPrivacySettingServiceImpl : IUserPrivacySettingService {

    companion object {
        /**
         * Only these visibility values are kept from the server or sent in an update.
         */
        private val ALLOWED_VISIBLE_VALUES = setOf(0, 1, 2)
    }

    private var visibleConfigCache: Map<String, Int>? = null
    private var cachedUserId: String? = null

    // 按当前用户缓存可见性配置，用户变化时重新拉取
    private suspend fun getVisibleConfigCache(): Map<String, Int> {
        val currentUid = AccountManager.currentUserId()
        val currentCache = visibleConfigCache
        // The cache is used only when a map exists and was fetched for this same user id.
        if (currentCache != null && cachedUserId == currentUid) return currentCache
        val rep = PrivacySettingRepository()
        val response = rep.fetchVisibleConfig(currentUid)
        val data = response.data
        // An entry is dropped when its type is missing or not allowed, or when its flag is not 0,
        // 1 or 2. For example, flag "2" is kept as 2, while "3" or "x" is skipped. A response
        // without data caches an empty map.
        val map = data?.list.orEmpty().mapNotNull { entity ->
            val type = entity.type
            if (type != null && type in PrivacyTypes.allowedTypes) {
                val flag = entity.flag?.toIntOrNull()
                if (flag in ALLOWED_VISIBLE_VALUES) type to flag!! else null
            } else null
        }.toMap().toMutableMap()
        cachedUserId = currentUid
        visibleConfigCache = map
        return map
    }

    override fun getPrivacySetting(uri: String?, continuation: Continuation<in Int>): Any? =
        suspend { privacySetting(uri) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun setPrivacySetting(isPrivate: Int, uri: String?, continuation: Continuation<in Resource<Int?>>): Any? =
        suspend { updatePrivacySetting(isPrivate, uri) }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun privacySetting(type: String?): Int {
        val safeType = if (type != null && type in PrivacyTypes.allowedTypes) type else "exp_show"
        val cache = getVisibleConfigCache()
        // Any type absent from the map reads as 1.
        return cache[safeType] ?: 1
    }

    suspend fun updatePrivacySetting(value: Int, type: String?): Resource<Int?> {
        val safeType = if (type != null && type in PrivacyTypes.allowedTypes) type else "exp_show"
        // For example, a value of 5 is sent as 1.
        val safeValue = if (value in ALLOWED_VISIBLE_VALUES) value else 1
        val rep = PrivacySettingRepository()
        val response = rep.updateVisibleValue(safeValue, safeType)
        val result = ResultMapper.toResource(response)
        if (result.isSuccess()) {
            // This call may fetch first, when the cache is empty or the user has changed, and the
            // new value then overrides the fetched entry.
            visibleConfigCache = getVisibleConfigCache()
                .toMutableMap()
                .apply { put(safeType, safeValue) }
                .also {
                    cachedUserId = AccountManager.currentUserId()
                }
        }
        return result
    }

    override fun init(context: Context?) {
    }
}
