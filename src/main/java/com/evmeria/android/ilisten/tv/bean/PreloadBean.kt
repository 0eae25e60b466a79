/*
 * Holds the preload answer as three optional sections. data starts as an empty DataBean, so it
 * need not be null-checked, while each section stays null when the answer omits it. Field names
 * are the JSON keys as they stand.
 */
package com.evmeria.android.ilisten.tv.bean

/** What the TV app loads at start: server texts, settings and the newest version. */
class PreloadBean {
    /**
     * An answer without a data field keeps this empty DataBean, whose sections are all null.
     */
    var data: DataBean = DataBean()

    class DataBean {
        var intro_phrases: IntroPhrasesBean? = null
        var settings: SettingsBean? = null
        var upgrade: UpgradeBean? = null
    }

    /**
     * Server texts shown by the app; each is null when the server sends none.
     */
    class IntroPhrasesBean {
        var qr_login: String? = null
        var qr_tips: String? = null
        var error_tips: String? = null
        var qr_account: String? = null
        var account_new_vip: String? = null
        var qr_account_new_vip: String? = null
        var qr_account_renewal_vip: String? = null
        var qr_noauthorization_playing: String? = null
        var qr_noauthorization_clicked: String? = null
        var home_guide: String? = null
        var home_guide_action: String? = null
        var pos_mine_buy_vip: String? = null
        var cs_phone: String? = null
        var cs_wx_id: String? = null
        var cs_wx_qrcode_url: String? = null
        var pos_searchbar_placeholder: String? = null
    }

    /**
     * period_time reads 0 when the answer leaves it out.
     */
    class SettingsBean {
        var member_url: String? = null
        var period_time: Int = 0
    }

    /** The newest version on offer. */
    class UpgradeBean {
        var version_code: Int = 0
        var version_name: String? = null
        var download_url: String? = null
        var description: String? = null
        /** 1: the user can't skip it. */
        var force: Int = 0
    }
}
