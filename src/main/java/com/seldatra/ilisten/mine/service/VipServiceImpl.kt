/*
 * Looks up VIP membership for a content kind through the routed IVipService. The kind string is
 * mapped to a numeric VIP kind, and the current account's VIP items are searched for it. The first
 * match is converted into a VipInfo. Unmapped kinds and accounts with no matching item both return
 * null.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.common.util.TimeUtils
import com.seldatra.ilisten.mine.MineAccount
import com.seldatra.ilisten.service.IVipService
import entity.VipInfo
import model.VipItem

@Route(path = "/minebiz/vip")
class VipServiceImpl : IVipService {
    override fun init(context: Context?) {
    }

    override fun getVipInfo(contentKind: String): VipInfo? {
        // maps the content kind to the VIP kind stored on the account
        val kind:Int = when (contentKind) {
            "S" -> 1
            "K" -> 2
            else -> 0
        }
        if (kind == 0) {
            return null
        }
        // If several items share the kind, only the first in list order is used.
        val vipItem = MineAccount.account().vipItems().firstOrNull { item -> item.kind == kind } ?: return null
        return vipItem.toVipItem()
    }

    private fun VipItem.toVipItem():VipInfo{
        val item = VipInfo()
        item.id = this.id.toString()
        item.kind = this.kind
        item.name = this.name
        // A null expire time becomes -1; otherwise the string is parsed by TimeUtils.
        item.expireTime = this.expireTime?.let { TimeUtils.parseTime(it) } ?: -1L
        // Only status 1 counts as active.
        item.isActive = this.status ==1
        return item
    }

}
