/*
 * Lazily fetches the upgrade singleton from app.upgrade and configures it once, with AppUpgradeApi
 * as requester, UpgradeStrategy as policy, a cache directory and notification and layout
 * resources. autoCheckUpdate blocks overlapping checks through the upgrader's status, then hands
 * the request to the configured requester with the caller's callback wrapped in a
 * ChainedUpgradeCallback.
 */
package app.upgrade.api

import android.util.Log
import app.AppInfo
import app.common.log.AppLog
import app.upgrade.ChainedUpgradeCallback
import app.upgrade.UpgradeConfig
import app.upgrade.request.UpgradeCallback
import com.seldatra.android.update.R.drawable
import com.seldatra.ilisten.mine.R.layout

class UpgradeManager {
    /**
     * Shared with updaterLazy, so the api property and the requester inside the config are the
     * same instance.
     */
    private val apiLazy = lazy {
        AppUpgradeApi()
    }
    val api: AppUpgradeApi
        get() = apiLazy.value

    val updater: app.upgrade.UpgradeManager
        get() = updaterLazy.value

    private val updaterLazy = lazy {
        val upgrader = app.upgrade.UpgradeManager.getInstance()
        // 更新配置
        val iconResId = drawable.idd_upg_notification_icon
        val upgradeConfigFile = AppInfo.config.resolveFile("upgrade")
        val layoutResId = layout.mine_upgrade_update_activity
        val config = UpgradeConfig().apply {
            this.api = DefaultUpgradeApi()
            val api = apiLazy.value
            if (api != null) {
                requester = api
            } else {
                Log.e("UPGRADE", "upgradeAPI must NOT be null")
            }
            policy = UpgradeStrategy()
            // Falls back to UpgradeConfig's default upgrade directory when the resolved path is
            // null.
            cacheDir = upgradeConfigFile.absolutePath ?: UpgradeConfig.getUpgradeDir(
                AppInfo.getApplication()
            )
            // Zero resource ids are skipped, leaving those config fields untouched.
            if (iconResId != 0) {
                notificationIcon = iconResId
            }
            if (layoutResId != 0) {
                layoutRes = layoutResId
            }
        }
        upgrader.config = config
        upgrader
    }

    /**
     * 检测更新
     * @param callback 注册回调：下载更新
     */
    fun autoCheckUpdate(callback: UpgradeCallback) {
        val upgrader = updaterLazy.value
        // Status 2 is the value this method sets when a check starts; a second call while it holds
        // fails at once with code -1.
        if (upgrader.status == 2) {
            AppLog.debug("Upgrade", "autoCheckUpdate already executed ")
            callback.onFailure(-1, "正在更新中...")
            return
        }
        synchronized(upgrader) {
            upgrader.status = 2
        }
        // The upgrader was initialized above, so its config and requester are already assigned
        // here.
        upgrader.config.requester.loadUpgradeInfo(ChainedUpgradeCallback(upgrader, callback))
    }
}
