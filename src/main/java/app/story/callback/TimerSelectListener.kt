/*
 * Passes a selected timer item's mode and value to the play view model's timing, then clears the
 * activity's selector reference.
 */
package app.story.callback

import com.seldatra.ilisten.story.ui.PlayingActivity
import com.seldatra.ilisten.story.ui.view.TimerSelector

class TimerSelectListener(val activity: PlayingActivity) : TimerSelector.TimerSelectListener {
    override fun onTimerSelected(item: TimerSelector.TimerItem) {
        activity.getPlayViewModel().timing(item.mode, item.value)
        activity.timerSelector = null
    }

}
