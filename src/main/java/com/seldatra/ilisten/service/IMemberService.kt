package com.seldatra.ilisten.service

import app.account.AccountManager
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 拉取用户信息
 */
interface IMemberService : IProvider {
    /**
     * Returns nothing, so callers get no result or completion signal here.
     */
    fun refreshMember()

    /** The member id (the account's user id); null when logged out. */
    fun getMemberId(): String? = if (AccountManager.isLoggedIn()) AccountManager.getUserId() else null
}
