/*
 * Collects the view model's AI entry flow into a new ButtonVisibilityCollector, so each emitted
 * resource updates the aiEntry button.
 */
package com.seldatra.android.course.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * 处理detail Flow 收集逻辑
 */
class DetailFlowCollector(private val activity: VideoDetailActivity) {

    suspend fun collectDetail(scope: CoroutineScope) {
        // collectLatest cancels an unfinished emit when a newer value arrives, and it suspends
        // until the flow completes.
        activity.vmDetail.aiEntryFlow().collectLatest(buttonVisibistyCollector(activity, scope)::emit)
    }

    /**
     * 按钮显示逻辑工厂方法
     */
    private fun buttonVisibistyCollector(
        activity: VideoDetailActivity,
        scope: CoroutineScope
    ): ButtonVisibilityCollector {
        return ButtonVisibilityCollector(activity, scope)
    }
}
