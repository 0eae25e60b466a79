/*
 * Maps a parent-page API result into a list of ParentModuleVO, one per module in order, using the
 * bean mappers below for vip and user.
 */
package com.seldatra.ilisten.mine.repo.api.result

import shared.core.app.mine.vo.ParentModuleVO
import shared.core.app.mine.vo.UserCardVO
import shared.core.app.mine.vo.VipCardVO

fun ParentPageResult.toVO(): List<ParentModuleVO> {
    val list = mutableListOf<ParentModuleVO>()

    // A null modules list yields an empty list.
    modules?.let {
        for (module in it) {
            list.add(
                ParentModuleVO().apply {
                    name = module.md_name
                    type = module.md_type
                    style = module.md_style
                    vip = module.vip?.toVO()
                    user = module.user?.toVO()
                }
            )
        }
    }
    return list
}

fun ParentPageResult.VipBean.toVO(): VipCardVO {
    return VipCardVO().apply {
        img = this@toVO.img
        title = sub_title
        buttonText = button_txt
        upText = up_txt
        buttonRoute = uri
        // Name gets the bean's title while title gets sub_title; this@toVO reaches the bean past
        // VipCardVO's own title.
        name = this@toVO.title
    }
}

fun ParentPageResult.UserBean.toVO(): UserCardVO {
    return UserCardVO().apply {
        desc = login_txt
    }
}
