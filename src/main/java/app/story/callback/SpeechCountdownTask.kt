/*
 * Runs each timer tick of the post-recognition countdown. It decrements the activity's retryCount
 * and shows it on the search button. At zero it stops the timer and returns the result.
 */
package app.story.callback

import android.widget.TextView
import app.AppExecutors.DispatchExecutor
import com.seldatra.ilisten.story.R
import com.seldatra.ilisten.story.ui.SpeechActivity
import java.util.TimerTask

/**
 * 识别完成后的倒计时任务
 */
class SpeechCountdownTask(private val activity: SpeechActivity) : TimerTask() {
    override fun run() {

        // The check runs on the timer thread before anything is posted to the main thread.
        if (activity.isFinishing) return
        // Views and retryCount are touched only on the main thread.
        DispatchExecutor.MAIN.execute {
            activity.retryCount = activity.retryCount - 1
            activity.findViewById<TextView>(R.id.mSearchVoiceButton)
                .text = String.format(activity.getString(R.string.record_immediately_search, activity.retryCount))

            // retryCount starts at 4, so the ticks show 3, 2, 1 and 0. The fourth tick, about four
            // seconds in, returns the result.
            if (activity.retryCount <= 0) {
                activity.cancelTimer()
                activity.returnResult()
            }
        }
    }
}
