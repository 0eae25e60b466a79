/*
 * Applies each view model UI state to the activity in a fixed order: first the pause dialog, then
 * a log line, then the fullscreen hint, and finally the player's fullscreen mode.
 */
package com.seldatra.android.course.ui

import com.seldatra.android.common.util.JsonUtils
import com.seldatra.android.course.viewmodel.VideoDetailVM
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

/**
 * 处理flowUIState的uiState收集逻辑
 */
class UiStateCollector(
    private val activity: VideoDetailActivity
) : FlowCollector<VideoDetailVM.UiState> {

    override suspend fun emit(value: VideoDetailVM.UiState) {
        handleUiState(value)
    }

    private fun handleUiState(uiState: VideoDetailVM.UiState) {
        // pause dialog:
        uiState.pauseDialog?.run { activity.onPauseDialogRequested(this) }
            ?: activity.showPauseDialog()

        Logger.log(activity.logTag, "flowUIState: ${JsonUtils.toJson(uiState)}")

        // 首次全屏提示
        if (uiState.isPlayingFullScreen && uiState.isShowFullScreenUserGuide) {
            // 显示提示
            activity.onHintDialogRequested()
        } else {
            activity.dismissHintDialog()
        }

        // The player switches only on a mismatch, so repeated states don't enter or exit
        // fullscreen again. For example, a fullscreen state with the guide flag first requests the
        // hint and then enters fullscreen.
        if (activity.binding.playerView.isFullScreen() != uiState.isPlayingFullScreen) {
            // 全屏状态不一致，切换状态：
            if (uiState.isPlayingFullScreen) {
                activity.binding.playerView.enterFullScreen()
            } else {
                // 小屏:
                activity.showPauseDialog()
                activity.dismissHintDialog()
                activity.binding.playerView.exitFullScreen()
            }
        }
    }
}
