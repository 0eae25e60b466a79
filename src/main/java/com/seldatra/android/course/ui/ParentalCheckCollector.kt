/*
 * Routes each parental check result either straight to the rating callback or to the parental
 * control dialog. The dialog's choice then reaches a PlaybackActionCallback for the given media.
 */
package com.seldatra.android.course.ui

import kotlinx.coroutines.flow.FlowCollector
import media.VideoMedia

/**
 * 负责处理家长控制检查结果
 */
class ParentalCheckCollector(
    private val activity: VideoDetailActivity,
    private val media: VideoMedia
) : FlowCollector<Pair<Int, String?>> {

    override suspend fun emit(value: Pair<Int, String?>) {
        handleResult(value)
    }

    private fun handleResult(result: Pair<Int, String?>) {
        // Any non-zero first value skips the dialog and reports the current detail with false.
        // Only zero opens the dialog.
        if (result.first != 0) {
            activity.onContentRated(activity.vmDetail.detail, false)
            return
        }
        // 未达标，显示是否可以播放对话框
        val service = activity.parentalControl
        service.showControlDialog(
            activity,
            PlaybackActionCallback(activity, media)
        )
    }
}
