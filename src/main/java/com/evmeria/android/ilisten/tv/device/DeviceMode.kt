package com.evmeria.android.ilisten.tv.device

import com.evmeria.android.ilisten.tv.AppConfig

/** Whether the screens keep the orientation their manifest entries fix. */
object DeviceMode {
    @JvmStatic
    fun isPortraitEnabled(): Boolean = !AppConfig.isTv
}
