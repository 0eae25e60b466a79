/*
 * Passes each successful top-user list to ProfileFragment's top-user setter and drops null
 * emissions and every non-success status.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.repository.Resource
import app.repository.Resource.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import q5.TopUser

/**
 * 第二个 List 流收集器
 */
class SecondListCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<Resource<List<TopUser>>?> {

    override suspend fun emit(value: Resource<List<TopUser>>?) {
        collectSecondList(value)
    }

    /**
     * 第二个 List 收集逻辑
     */
    private fun collectSecondList(res: Resource<List<TopUser>>?) {
        if (res == null) return
        when (res.status) {
            // res.data may still be null here and is passed on unchanged.
            ResourceStatus.SUCCESS -> setTopUsersAccess(fragment, res.data)
            else -> {}
        }
    }
}
