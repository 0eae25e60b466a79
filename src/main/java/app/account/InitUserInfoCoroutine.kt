/*
 * Installs AccountInfo as the settings provider, then loads the user whose id is stored in
 * preferences from the database into AccountInfo.
 */
package app.account

import app.common.util.PreferenceStore
import app.settings.SettingsAccessor
import com.seldatra.ilisten.mine.repo.local.MineDBHelper

suspend fun initUserInfo() {
    SettingsAccessor.provider = AccountInfo
    val userId = PreferenceStore("app_setting").getString("user_id")
    if (userId.isNullOrEmpty()) return
    MineDBHelper.db.accountDao().loadUser(userId)?.let {
        AccountInfo.userInfo = it
    }
}
