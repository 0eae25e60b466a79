/*
 * Answers the "available" namespace only for the "wechat" action. It replies with code 1 when the
 * package manager knows the package named below and 0 when the lookup fails.
 */
package app.web.handler

import android.content.pm.PackageManager
import app.AppInfo
import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler
import com.seldatra.android.browser.handler.ResData

class WechatAvailableHandler : BridgeHandler {
    override fun name(): String {
        return "available"
    }

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        // only support wechat
        if (action != "wechat") {
            callback.respond(ResData.unsupported("available").toString())
            return
        }

        // check wechat
        var avalible = false
        val pm = AppInfo.application.packageManager
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package; the exception is
            // caught and the flag stays false.
            if (pm.getPackageInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                avalible = true
            }
        } catch (ex: PackageManager.NameNotFoundException) {
            // ignore
        }
        // The answer is carried in the response code itself rather than in a data payload.
        callback.respond(ResData(if(avalible) 1 else 0).toString())
    }

    override fun release() {
    }
}
