/*
 * Calls the fragment's applyUserInfo once for each non-null ShareContent; a null emission changes
 * nothing, keeping what was last applied.
 */
package com.seldatra.ilisten.mine.ui.fragment

import kotlinx.coroutines.flow.FlowCollector
import model.ShareContent

/**
 * 基本信息的收集器，非空时交给页面展示
 */
class UserInfoCollector(private val fragment: UserInfoEditFragment) : FlowCollector<ShareContent?> {
    override suspend fun emit(value: ShareContent?) {
        if (value == null) return
        fragment.applyUserInfo(value)
    }
}
