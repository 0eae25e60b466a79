/*
 * Receives the action code chosen in the parental control dialog and either starts the stored
 * media or pauses the activity.
 */
package com.seldatra.android.course.ui

import media.VideoMedia

/**
 * 负责处理播放/暂停动作回调
 */
class PlaybackActionCallback(
    private val activity: VideoDetailActivity,
    private val media: VideoMedia
) : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        handleAction(p1)
    }

    private fun handleAction(action: Int) {
        // Codes 0 and 2 start playback. Every other value, negatives included, pauses.
        if (action == 0 || action == 2) {
            activity.onStartPlayRequested(media)
        } else {
            // pause
            activity.onPause()
        }
    }
}
