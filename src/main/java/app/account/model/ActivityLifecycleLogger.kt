/*
 * Application-wide lifecycle callback that logs each activity transition and drives the message
 * poller from the number of resumed activities. Any resume restarts polling, at 2 seconds while
 * the login screen is in front and at the current interval otherwise. When the last resumed
 * activity pauses, the pending poll is dropped and polling stops. Pausing the login screen puts
 * the 10-second interval back before the next activity resumes, so that resume picks up the slower
 * rate.
 */
package app.account.model

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.seldatra.ilisten.mine.ui.LoginActivity

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    val tag = this@ActivityLifecycleLogger::class.java.simpleName
    /**
     * Count of resumed activities; onActivityPaused clamps it back to 0 so an unmatched pause
     * cannot leave it negative.
     */
    private var resumedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(tag, "onActivityCreated: ${activity.localClassName}")
    }

    override fun onActivityStarted(activity: Activity) {

        Log.d(tag, "onActivityStarted: ${activity.localClassName}")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(tag, "onActivityResumed: ${activity.localClassName}")

        resumedCount++

        if (activity is LoginActivity) {
            MessagePoller.setPollInterval(2 * 1000)
        } else {
            MessagePoller.setPollInterval(MessagePoller.pollIntervalMs)
        }
    }

    override fun onActivityPaused(activity: Activity) {

        Log.d(tag, "onActivityPaused: ${activity.localClassName}")
        resumedCount--
        if (resumedCount <= 0) {
            resumedCount = 0
            MessagePoller.handler.removeMessages(MessagePoller.MSG_POLL)
            MessagePoller.polling = false
        }
        if (activity is LoginActivity) {
            MessagePoller.pollIntervalMs = 10 * 1000
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(tag, "onActivityStopped: ${activity.localClassName}")

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(tag, "onActivityDestroyed: ${activity.localClassName}")

    }
}
