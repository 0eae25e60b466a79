/*
 * Reacts to ad events on the splash screen by cancelling the activity's queued delayed work and
 * calling SplashActivity.delayOrNavigate. pendingFlag, which the activity also holds, records that
 * a message has been handled.
 */
package app.hd.startup

import ad.listener.AdReadyListener
import app.softinput.util.ClickThrottle
import com.seldatra.ilisten.hd.SplashActivity
import com.seldatra.ilisten.hd.dispatch.DispatchFactory

/**
 * 启动页的广告回调。
 */
internal class SplashNavCallback(private val activity: SplashActivity) : AdReadyListener() {
    override fun onReady() {
        // Skipped once onMessage has set pendingFlag, so a later ready signal does not call
        // delayOrNavigate a second time.
        if (!activity.pendingFlag) {
            SplashActivity.delayOrNavigate(activity, false)
        }
    }

    override fun onStart() {
        // Clearing all callbacks and then nulling the handler stops any queued delayed step before
        // moving on.
        activity.delayHandler?.removeCallbacksAndMessages(null)
        activity.delayHandler = null
        SplashActivity.delayOrNavigate(activity, false)
    }

    override fun onStop() {
        activity.delayHandler?.removeCallbacksAndMessages(null)
        activity.delayHandler = null
    }

    override fun onMessage(msg: String) {
        // Rapid repeated messages are dropped before any state changes.
        if (ClickThrottle.isRapidClick()) return
        activity.pendingFlag = true
        SplashActivity.delayOrNavigate(activity, false)
        DispatchFactory.create(msg)?.handle(activity)
    }
}
