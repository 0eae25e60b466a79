/*
 * Connects the member service interface to MineAccount and ContentCheckRepository. loadMemberInfo
 * starts a background load and returns at once, so callers cannot wait for it. The getters read
 * the current account or the repository directly. whetherVipAboutToExpire turns the repository's
 * temporary-VIP window into a popup model.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.MineAccount
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import com.seldatra.ilisten.mine.repo.api.result.VipTemporaryResult
import com.seldatra.ilisten.service.IMemberService
import com.seldatra.ilisten.service.ISettingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.MemberInfo
import model.VipAboutToExpire
import router.RouterHelper

@Route(path = "/minebiz/member")
class MemberServiceImpl : IMemberService {

    override fun init(context: Context) {
        // Do nothing
    }

    override fun loadMemberInfo(traceKey: String?) {
        // A new IO scope is created on each call and is not cancelled here, so the load outlives
        // the caller.
        CoroutineScope(Dispatchers.IO).launch {
            MineAccount.loadMember(traceKey)
        }
    }

    override fun getUserKey(): String {
        return MineAccount.current().userKey()
    }

    override fun getMemberInfo(): MemberInfo {
        return ContentCheckRepository().memberInfo()
    }

    override suspend fun whetherVipAboutToExpire(): VipAboutToExpire? {
        val result = ContentCheckRepository().vipTemporary()
        val data: VipTemporaryResult? = result.data
        // Null is returned when either the data or its window is missing, and the result's success
        // flag is not consulted.
        if (data != null) {
            val window = data.window
            if (window != null) {
                val vipAboutToExpire = VipAboutToExpire(
                    window.title,
                    window.desc,
                    window.image,
                    window.btn_text,
                    window.btn_route,
                    window.voice,
                    data.vip_valid_days
                )
                // notify copies the setting service's notification switch as it is at the moment
                // of this call.
                vipAboutToExpire.notify =
                    RouterHelper.getService(ISettingService::class.java).isNotifyEnabled()

                return vipAboutToExpire
            }
        }
        return null
    }
}
