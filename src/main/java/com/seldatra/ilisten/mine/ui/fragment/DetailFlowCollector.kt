/*
 * Collects profile detail results for ProfileFragment. On success it binds the user info, VIP
 * icons, stat counts and cover, and on failure it toasts a network error. Other statuses are
 * ignored. Two flags that are read and set through the fragment make the feed display happen only
 * once, and the stub inflation with interact-state loading happen only once.
 */
package com.seldatra.ilisten.mine.ui.fragment

import app.repository.Resource
import app.repository.Resource.ResourceStatus
import com.seldatra.ilisten.mine.R
import kotlinx.coroutines.flow.FlowCollector
import q5.ShareResponseWrapper

/**
 * Detail 流收集器
 */
class DetailFlowCollector(
    private val fragment: ProfileFragment,
) : FlowCollector<Resource<ShareResponseWrapper>> {

    override suspend fun emit(value: Resource<ShareResponseWrapper>) {
        handleDetailResult(value)
    }

    /**
     * 处理个人资料结果
     */
    private fun handleDetailResult(resource: Resource<ShareResponseWrapper>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // data may be null even on success, and each setter then receives null.
                val data = resource.data
                bindUserInfoAccess(fragment, data?.getProfile())
                setVipIconsAccess(fragment, data?.getVipIcons())
                setShutUpAccess(fragment, true)
                setStatCountsAccess(fragment, data?.getStatCounts())
                loadCoverAccess(fragment, data?.getProfile()?.getCover())
                // The flag is set before the feeds are shown, so later successful emits skip this
                // block.
                if (!isExpandedAccess(fragment)) {
                    setExpanded(fragment, true)
                    showFeedsAccess(fragment)
                }
                if (!isCollapsedAccess(fragment)) {
                    setCollapsed(fragment, true)
                    inflateStubAccess(fragment)
                    fragment.loadInteractState(3)
                }
            }
            ResourceStatus.FAILED -> {
                val msg = fragment.getString(R.string.cmm_network_failed)
                fragment.toastMsg(msg)
            }
            else -> { /* no-op */
            }
        }
    }

}
