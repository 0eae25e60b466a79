/*
 * Turns received version info into upgrade info and starts the automatic update check; a null
 * value does nothing.
 */
package app.hd.startup

import androidx.lifecycle.Observer
import app.upgrade.api.UpgradeManager
import app.util.CommonUtils
import com.seldatra.ilisten.mine.repo.api.result.UpdateInfoResult

object UpdateCheckObserver : Observer<Any?> {
    override fun onChanged(result: Any?) {
        val updateInfo = result as UpdateInfoResult.VersionInfoBean?
        val manager = UpgradeManager()
        updateInfo?.let {
            manager.api.upgradeInfo = CommonUtils.toUpgradeInfo(it)
            manager.updater.autoCheckUpdate()
        }
    }
}
