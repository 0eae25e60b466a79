package com.seldatra.ilisten.mine.uc

import app.common.util.PreferenceStore
import config.FeatureFlags

/**
 * The "always hold audio focus" listening setting, kept in the app's default preference store.
 */
class ListenSettingStore {

    /** Whether this build offers the setting at all. */
    fun isSupported(): Boolean = FeatureFlags.isSupported("support_audio_focus_always_hold")

    /** The stored choice; off until the user turns it on. */
    fun isOn(): Boolean =
        PreferenceStore.getInstance().getBoolean("setting_audio_focus_always_hold_status", false)
}
