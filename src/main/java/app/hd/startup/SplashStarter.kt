package app.hd.startup

import com.seldatra.ilisten.hd.SplashActivity

/**
 * A Runnable that asks the splash activity to navigate to the main screen.
 */
class SplashStarter(val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.navigateToMain()
    }
}
