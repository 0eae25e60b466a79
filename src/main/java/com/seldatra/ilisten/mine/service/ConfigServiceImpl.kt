package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.repo.ConfigRemoteRepo
import com.seldatra.ilisten.mine.repo.api.result.ComplexConfigResult
import com.seldatra.ilisten.service.ICacheService
import com.seldatra.ilisten.service.IConfigService
import model.ConfigItem
import router.RouterHelper

@Route(path = "/minebiz/config")
class ConfigServiceImpl : IConfigService {

    override fun init(context: Context?) {
        // 不需要初始化
    }

    override suspend fun getConfig(key: String?, module: String?): String? {
        var targetItem: ConfigItem? = null
        val cs = RouterHelper.getService(ICacheService::class.java)
        if (!module.isNullOrEmpty()) {
            targetItem = cs.getConfigItem(module)
        }
        if (targetItem == null) {
            targetItem = cs.getConfigItem(key)
        }
        // Only a missing or expired item triggers a fetch. An expired item is kept so the failure
        // paths below can still return its stale value.
        if (targetItem == null || targetItem.isExpired()) {
            val remoteResult = ConfigRemoteRepo().fetchComplexConfig(key)
            val data: ComplexConfigResult? = if (remoteResult.isSuccess()) {
                remoteResult.data
            } else {
                null
            }
            if (data == null) {
                return targetItem?.value()
            }
            val list = data.list ?: return targetItem?.value()
            for (item in list) {
                val value = item.value
                // Entries with a null or empty value are neither cached nor matched.
                if (value.isNullOrEmpty()) {
                    continue
                }
                val mItem = ConfigItem(item.key, value)
                // Every returned entry is cached, not only the requested one.
                cs.saveConfigItem(mItem)
                // A match on module or key replaces the target, so the last matching entry in the
                // list wins.
                if ((!module.isNullOrEmpty() && module == item.key) ||
                    (!key.isNullOrEmpty() && key == item.key)
                ) {
                    targetItem = mItem
                }
            }
        }
        val value = targetItem?.value()
        return value
    }
}
