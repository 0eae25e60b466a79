/*
 * Supplies values to the JWT auth interceptor from app constants and settings, and uses defaults
 * when no settings provider is set.
 */
package app.hd.startup

import app.common.AppConstants
import app.settings.SettingsAccessor
import app.auth.jwt.JwtAuthInterceptor

class AppInfoProvider : JwtAuthInterceptor() {
    override fun getSubject(): String {
        return AppConstants.apiKey
    }

    override fun getUserToken(): String {
        return SettingsAccessor.provider?.appName ?: ""
    }

    override fun getUserAge(): String {
        // With no provider the age is 8, sent as the string "8".
        return (SettingsAccessor.provider?.getMode() ?: 8).toString()
    }

    override fun getUserGender(): Int {
        return SettingsAccessor.provider?.getLevel() ?: 1
    }
}
