/*
 * Shared click handler that sends logged-in users to the pay route with action "account" and
 * everyone else to the login route.
 */
package app.story.callback

import android.view.View
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.launcher.ARouter

object PayOrLoginClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val isLoggedIn = SettingsAccessor.provider?.isLoggedIn
        // A missing provider gives null, which counts as not logged in.
        if (isLoggedIn == true) {
            ARouter.getInstance()
                .build("/order/pay")
                .withString("action", "account")
                .navigation()
        } else {
            ARouter.getInstance()
                .build("/mine/login")
                .withString("loginAction", "login")
                .navigation()
        }
    }
}
