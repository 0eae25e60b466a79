/*
 * Exposes upgrade checking under the ARouter path /upgrade/impl and creates a new UpgradeChecker
 * for each call. setUpgradeListener wraps the listener in UpgradeCallbackAdapter, so a failed
 * check reports its code with null, and a success reports 0 with the apk info.
 */
package com.seldatra.android.ilisten.upgrade.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.ilisten.upgrade.UpgradeChecker
import com.seldatra.ilisten.service.IUpgradeService
import com.seldatra.ilisten.service.UpgradeTypes
import java.io.Serializable

@Route(path = "/upgrade/impl")
class UpgradeServiceImpl : IUpgradeService {
    override fun init(context: Context?) {
    }

    override fun checkUpgrade(callback: (isError: Boolean) -> Boolean) {
        UpgradeChecker().check { callback(true) }
    }

    override fun setUpgradeListener(listener: (type: Int, res: Serializable?) -> Boolean) {
        UpgradeChecker().check(UpgradeCallbackAdapter(listener))
    }

    override fun showUpgradeDialog(apkInfo: UpgradeTypes.ApkInfo) {
        UpgradeChecker().showDialog(apkInfo)
    }
}
