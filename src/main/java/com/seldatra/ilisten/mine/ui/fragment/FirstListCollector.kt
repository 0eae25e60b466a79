/*
 * Passes each successful user-tag list to ProfileFragment's tag setter and drops null emissions
 * and every non-success status without touching the view.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.repository.Resource
import app.repository.Resource.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import q5.UserTag

/**
 * 第一个 List 流收集器
 */
class FirstListCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<Resource<List<UserTag>>?> {

    override suspend fun emit(value: Resource<List<UserTag>>?) {
        collectFirstList(value)
    }

    /**
     * 第一个 List 收集逻辑
     */
    private fun collectFirstList(res: Resource<List<UserTag>>?) {
        if (res == null) return
        when (res.status) {
            // res.data may still be null here and is passed on as it is.
            ResourceStatus.SUCCESS -> setTagsAccess(fragment, res.data)
            else -> {}
        }
    }
}
