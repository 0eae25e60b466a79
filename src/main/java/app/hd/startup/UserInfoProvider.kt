/*
 * Supplies values to the UUID auth header interceptor from constants and settings; the user token
 * is always null.
 */
package app.hd.startup

import app.common.AppConstants
import app.settings.SettingsAccessor
import app.auth.header.UuidAuthInterceptor

class UserInfoProvider : UuidAuthInterceptor() {
    override fun getApiKey(): String {
        return AppConstants.apiKey
    }

    override fun getUserId(): String? {
        return SettingsAccessor.provider?.version
    }

    override fun getDeviceId(): String {
        // Returns the settings userId, or "0" when no provider is set.
        return SettingsAccessor.provider?.userId ?: "0"
    }

    override fun getUserToken(): String? {
        return null
    }
}
