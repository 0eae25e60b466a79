/*
 * Seeks projection playback only when the user releases the seek bar, and updates the current-time
 * label to match.
 */
package app.course.ui.listener

import android.widget.SeekBar
import com.seldatra.android.course.ui.VideoProjectionActivity
import app.util.MediaUtils

class ProgressSeekListener(private val activity: VideoProjectionActivity): SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(p0: SeekBar?) {}

    override fun onStopTrackingTouch(p0: SeekBar?) {
        // For example, progress 50 of max 100 gives 0.5. With lastPosition 600000, dragPosition is
        // 300000 and seekTo receives 300. A null bar counts as 0.
        val progress = (p0?.progress ?: 0) * 1F / activity.mSeekBar.max.toFloat()
        // 当前位置
        val dragPosition = (progress * activity.mProjectionVM.lastPosition).toInt()
        // 当前时间
        activity.mCurrentTimeTv.text = MediaUtils.d0(dragPosition)
        // 播放位置
        activity.mProjectionVM.seekTo(dragPosition / 1000)
    }

    override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {}

}
