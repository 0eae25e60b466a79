/*
 * Answers playback and display setting queries for other modules by reading stored preferences and
 * a ListenSettingStore created anew on each call, so nothing is cached here.
 */
package com.seldatra.ilisten.mine.service

import config.FeatureFlags
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import app.common.util.PreferenceStore
import com.seldatra.ilisten.mine.uc.ListenSettingStore
import com.seldatra.ilisten.service.ISettingService

@Route(
    path = "/mine/service/setting"
)
class SettingServiceImpl : ISettingService {

    override fun isSettingOn(): Boolean {
        return ListenSettingStore().isOn()
    }

    override fun isAutoPlay(): Boolean {
        return PreferenceStore.getInstance().getBoolean("setting_listen_buyvoice_status", true)
    }

    override fun isNotifyEnabled(): Boolean {
        // True only when the store reports support and the buyvoice preference is on; that
        // preference defaults to true.
        return ListenSettingStore().isSupported() && isAutoPlay()
    }

    override fun isDarkMode(): Boolean {
        return PreferenceStore.getInstance().getBoolean("setting_listen_audio_status", true)
    }

    /**
     * A null result means the feature flag makes the audio focus option unavailable, which callers
     * can tell apart from a stored false.
     */
    override fun getSettingValue(): Boolean? {
        return if (FeatureFlags.isSupported("support_audio_focus_always_hold")) {
            PreferenceStore.getInstance().getBoolean("setting_audio_focus_always_hold_status", false)
        } else {
            null
        }
    }

    override fun init(context: Context) {
    }
}
