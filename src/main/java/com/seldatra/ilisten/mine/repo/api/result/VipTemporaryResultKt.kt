/*
 * Maps a temporary-VIP API result into a VipInfoVO, converting the optional subscription list and
 * window bean with the two mappers below.
 */
package com.seldatra.ilisten.mine.repo.api.result

import shared.core.app.mine.vo.VipInfoVO
import shared.core.app.mine.vo.VipSubscriptionVO
import shared.core.app.mine.vo.VipWindowVO

fun VipTemporaryResult.toVO(): VipInfoVO {
    return VipInfoVO().apply {
        user_id
        is_vip
        is_subscribe
        vip_valid_ts

        // subList stays null when sub_list is null.
        subList = sub_list?.toVO()
        is_forever_vip
        vip_status_desc
        window = this@toVO.window?.toVO()
        vipRemainsExpire = vip_valid_days
    }
}

/**
 * Builds one VipSubscriptionVO per entry, keeping order; an empty list gives an empty result.
 */
fun List<VipTemporaryResult.SubListBean>.toVO(): List<VipSubscriptionVO> {
    val list = mutableListOf<VipSubscriptionVO>()
    for (sub in this) {
        list.add(
            VipSubscriptionVO().apply {
                sub.s_id
                sub.subscribe_id
                sub.start_time
                sub.expires_time
                sub.good_id

                sub.amount
                sub.platform
            }
        )
    }
    return list
}

fun VipTemporaryResult.WindowBean.toVO(): VipWindowVO {
    return VipWindowVO().apply {
        windowTitle = title
        // this@toVO picks the bean's desc, since a bare desc inside apply would be the VO's own.
        desc = this@toVO.desc
        icon = image
        buttonText = btn_text
        buttonRoute = btn_route
    }
}
