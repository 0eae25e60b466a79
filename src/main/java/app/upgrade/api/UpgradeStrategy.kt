/*
 * Customizes the default update policy: version text is formatted through a string resource, and
 * the alert record limits prompts to one per day.
 */
package app.upgrade.api

import app.AppInfo
import app.upgrade.policy.AlertRecord
import app.upgrade.policy.DefaultUpdatePolicy
import com.seldatra.ilisten.mine.R

class UpgradeStrategy : DefaultUpdatePolicy() {
    override fun simplifyVersion(version: String?): String {
        // A null version is passed to the format as an empty string.
        return AppInfo.getApplication().getString(R.string.min_version_name, version ?: "")
    }

    override fun getAlertRecord(): AlertRecord {
        // 默认一天提示一次
        return AlertRecord().apply {
            mode = AlertRecord.AlertMode.DAY
            times = 1
            maxTimes = 1
        }
    }
}
