/*
 * Relays play-clock callbacks to every listener in PlayerManager.extraListeners. A progress
 * callback also resumes playback first and then asks the user, through the app service's confirm
 * dialog, whether to continue.
 */
package app.player.playback

import app.AppInfo
import app.player.PlayerCallback
import com.seldatra.ilisten.story.R
import unnamed.PlaybackReleaseTask

class PlayClockListener : PlayerCallback {
    /**
     * Playback resumes before any listener hears the progress. The continue button is paired with
     * RELEASE_AND_RESET and cancel with RELEASE_ONLY, and no dialog appears when appService is
     * null.
     */
    override fun onProgress(progress: Int) {
        PlayerManager.resumePlayback()
        for (el in PlayerManager.extraListeners) {
            el.onProgress(progress)
        }
        // 弹窗配置：
        PlayerManager.appService?.showConfirmDialog(
            "",
            AppInfo.application.getString(R.string.str_play_clock_alarm),
            AppInfo.application.getString(R.string.str_play_clock_continue),
            PlaybackReleaseTask.RELEASE_AND_RESET,
            AppInfo.application.getString(R.string.cmm_cancel),
            PlaybackReleaseTask.RELEASE_ONLY
        )
    }

    override fun onRangeUpdate(from: Int, to: Int) {
        for (el in PlayerManager.extraListeners) {
            el.onRangeUpdate(from, to)
        }
    }

    override fun onCancel() {
        for (el in PlayerManager.extraListeners) {
            el.onCancel()
        }
    }
}
