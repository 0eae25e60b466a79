/*
 * Updates the PlayControlFragment controls from an integer player state, and does nothing while
 * the user is dragging. State 3 shows the pause icon and any other state the play icon. State 6
 * shows the loading spinner, and favoriteFlag becomes true only for state 2. States 3 and 6 start
 * progress updates on the seek bar; every other state stops them.
 */
package app.story.callback

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import app.common.log.AppLog
import app.player.config2.DebugConfig
import com.seldatra.android.player.ui.AudioSeekBar
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.PlayControlFragment

class PlayStateObserver(private val fragment: PlayControlFragment) : Observer<Any> {
    override fun onChanged(t: Any) {
        //播放器状态变更
        val state = t as Int
        // States that arrive during a drag are dropped and never replayed, so the icons keep their
        // old look until the next state change.
        if (!fragment.isDragging) {
            if (state == 3) {
                fragment.requireView().findViewById<AppCompatImageView>(R.id.sty_ctr_play)
                    .setImageResource(R.drawable.sotry_vct_ic_pause)
            } else {
                fragment.requireView().findViewById<AppCompatImageView>(R.id.sty_ctr_play)
                    .setImageResource(R.drawable.sotry_vct_ic_play)
            }
            if (state == 6) {
                fragment.requireView().findViewById<ProgressBar>(R.id.sty_ctr_loading)
                    .visibility = View.VISIBLE
            } else {
                fragment.requireView().findViewById<ProgressBar>(R.id.sty_ctr_loading)
                    .visibility = View.GONE
            }

            fragment.viewModel.favoriteFlag.value = state == 2

            val seekBar = fragment.requireView().findViewById<AudioSeekBar>(R.id.sty_ctr_progress)
            seekBar?.apply {
                if (DebugConfig.enabled) {
                    AppLog.debug(
                        "PLAY",
                        "AudioSeekBar, onStateChanged=$state"
                    )
                }
                playing = state
                if (state == 3 || state == 6) {
                    // The flag check means a repeated 3 or 6 state does not call updateProgress
                    // again while updatingProgress is set.
                    if (!updatingProgress) {
                        updateProgress()
                    }
                } else {
                    updatingProgress = false
                    // Clears the flag and removes pending progressUpdater posts, so updates stay
                    // stopped until state 3 or 6 returns.
                    removeCallbacks(progressUpdater)
                }
            }
        }
    }
}
