package com.seldatra.android.ilisten.upgrade.service

import java.io.Serializable
import upgradeinfo.ApkInfo
import upgradelistener.UpgradeListener

/**
 * Forwards check results to [callback]: the code on error, 0 and the apk info on success.
 */
class UpgradeCallbackAdapter(val callback: (type: Int, res: Serializable?) -> Boolean) : UpgradeListener {

    override fun onError(c: Int, msg: String?): Boolean {
        // On error the code becomes the type and there is no payload.
        return callback.invoke(c, null)
    }

    override fun onSuccess(info: ApkInfo?): Boolean {
        // Zero marks success, with the apk info as payload.
        return callback.invoke(0, info)
    }
}
