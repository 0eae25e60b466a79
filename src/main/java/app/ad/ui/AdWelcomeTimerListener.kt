/*
 * Forwards both the skip tap and the end of the countdown from TimerTextView to
 * adCallback.onReady, so either path reaches the same callback.
 */
package app.ad.ui

import com.seldatra.android.ad.view.ADWelcomeView
import com.seldatra.android.ad.view.TimerTextView

class AdWelcomeTimerListener(welcomeView:ADWelcomeView): TimerTextView.TimeCallback {
    private var welcomeView:ADWelcomeView = welcomeView
    override fun onClick() {
        // 点击跳过广告
        welcomeView.adCallback?.onReady()
    }

    override fun onFinish() {
        // 广告停留时间结束
        welcomeView.adCallback?.onReady()
    }
}
