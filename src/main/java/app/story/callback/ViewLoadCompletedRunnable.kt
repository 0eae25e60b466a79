/*
 * Runnable that launches showDanmakuFragment in the activity's lifecycle scope, so the call is
 * tied to that lifecycle.
 */
package app.story.callback

import androidx.lifecycle.lifecycleScope
import com.seldatra.ilisten.story.ui.PlayingActivity
import kotlinx.coroutines.launch

class ViewLoadCompletedRunnable(val activity: PlayingActivity) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch {
            activity.showDanmakuFragment()
        }
    }
}
