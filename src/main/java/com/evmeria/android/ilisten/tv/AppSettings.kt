package com.evmeria.android.ilisten.tv

import com.evmeria.android.ilisten.tv.utils.PreferenceUtils

/** Settings the server hands the TV app (customer service contacts), and its account store. */
object AppSettings {
    /** The account store, reached as AppSettings.PrefsHelper too. */
    @JvmField
    val PrefsHelper = com.evmeria.android.ilisten.tv.PrefsHelper

    @JvmStatic fun customerQrUrl(): String? = PreferenceUtils.getString("cs_wx_qrcode_url", null)
    @JvmStatic fun customerWeChatId(): String? = PreferenceUtils.getString("cs_wx_id", null)
    @JvmStatic fun customerServicePhone(): String? = PreferenceUtils.getString("cs_phone", null)

    /** A member whose VIP still runs renews; everyone else buys anew. */
    @JvmStatic fun isRenewal(): Boolean = PrefsHelper.isVip()
}
