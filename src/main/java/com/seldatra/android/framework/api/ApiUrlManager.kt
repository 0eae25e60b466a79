package com.seldatra.android.framework.api

import app.common.util.PreferenceStore

/**
 * Which server environment the app talks to: 0 production, 1 and 2 the two test environments,
 * 3 development. Kept in the setting "api_env" (default 0).
 */
object ApiUrlManager {
    const val ENV_SETTING = "api_env"

    @JvmStatic
    fun getEnv(): Int = try {
        PreferenceStore.getDefault().getInt(ENV_SETTING, 0)
    } catch (e: RuntimeException) {
        0
    }
}
