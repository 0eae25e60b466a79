package com.seldatra.ilisten.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 拉取用户信息
 */
interface IMemberService : IProvider {
    /**
     * Returns nothing, so callers get no result or completion signal here.
     */
    fun refreshMember()
}
