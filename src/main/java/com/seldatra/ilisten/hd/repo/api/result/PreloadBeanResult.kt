/*
 * Describes the preload response as Gson reads it: a wrapper whose data holds the update fields
 * inherited from UpdateInfoResult, plus intro phrase strings and a settings block with nested
 * goods info. MainViewModel copies a few of these fields into PreloadInfo.
 */
package com.seldatra.ilisten.hd.repo.api.result

import com.google.gson.annotations.SerializedName
import com.seldatra.ilisten.mine.repo.api.result.UpdateInfoResult

class PreloadBeanResult {
    /**
     * Starts as an empty DataBean, so a reply without a data key still gives a non-null object.
     */
    var data : DataBean = DataBean()

    /**
     * Extends UpdateInfoResult, so the same data also carries version, which MainViewModel posts
     * to versionInfo.
     */
    class DataBean : UpdateInfoResult() {
        @SerializedName("intro_phrases")
        var intro_phrases: IntroPhrasesBean? = null

        @SerializedName("settings")
        var settings: SettingsBean? = null

        class IntroPhrasesBean {
            var account_new_vip: String? = null
            var cs_phone: String? = null
            var cs_wx_id: String? = null
            var cs_wx_qrcode_url: String? = null
            var error_tips: String? = null
            var home_guide: String? = null
            var home_guide_action: String? = null
            var pos_mine_buy_vip: String? = null
            var pos_searchbar_placeholder: String? = null
            var qr_account: String? = null
            var qr_account_new_vip: String? = null
            var qr_account_renewal_vip: String? = null
            var qr_login: String? = null
            var qr_noauthorization_clicked: String? = null
            var qr_noauthorization_playing: String? = null
            var qr_tips: String? = null
        }

        class SettingsBean {
            var audio_buy_nofree: String? = null
            var audio_buytitle: String? = null
            var goods_info: GoodsInfoBean? = null
            var home_guide: String? = null
            var home_guide_action: String? = null
            var member_url: String? = null
            var nofree_buy: String? = null
            /**
             * Gson builds these classes through their no-argument constructors, so 5000 here and
             * 231 below remain when the keys are missing.
             */
            var period_time = 5000
            var treat_lottery_lottery_id: Int? = null
            var vip_audio_buyfree: String? = null
            var vip_audiobuy: String? = null
            var vip_buytitle: String? = null
            var home_page_parent_id = 231

            class GoodsInfoBean {
                var desc: String? = null
                /**
                 * goods_id and price read as 0 when absent.
                 */
                var goods_id = 0
                var name: String? = null
                var price = 0
            }
        }
    }
}
