/*
 * Holds one audio item's details, chapters, play statistics, last listening record and goods info
 * as mutable fields, and derives a pricing category from them. `type` checks `isFree` first and
 * only then `vip_is_free`. An item whose goods or price is absent or zero is therefore reported as
 * free even when `vip_is_free` is true.
 */
package com.seldatra.ilisten.mine.repo.api.result


class AudioBean {
    var editor_comment: String? = null
    var audio_description: String? = null
    var audio_author_name: String? = null
    var can_follow: Boolean = false
    var chapter_count: Int = 0
    var dmk_count: Long = 0
    var audio_intro: String? = null
    var audio_play_url_html: String? = null
    var audio_icon: String? = null
    var audio_id: Int = 0
    var audio_name: String? = null
    var audio_writer_name: String? = null

    var id: String? = null

    var isAudio_creative: Boolean = false
    var isAudio_exclusive: Boolean = false
    var audio_age_from: Int = 0
    var audio_age_to: Int = 0
    var audio_age_label: String? = null

    var audio_icon_original: String? = null
    var html_intro_url: String? = null

    var vip_is_free: Boolean = false

    var statis: StatisticsResult? = null
    /**
     * Nested listening record for this item; it stays null unless the response includes one.
     */
    var play_history_info: AudioRecordBean? = null

    var chapters: List<ChaptersBean>? = null

    var goods: GoodsBean? = null

    class StatisticsResult {
        var audio_playtimes_label: String? = null
    }

    class ChaptersBean {

        var id: String? = null
        var audio_id: Int = 0
        var chapter_id: Int = 0
        var chapter_name: String? = null
        var play_url: String? = null
        var filesize: Int = 0
        var totaltime: Int = 0
        var is_free: Boolean = false
        var dmk_count: Long = 0
    }

    /**
     * A missing goods object or price falls back to 0 and counts as free. For example, goods_price
     * 0 or null goods gives true, and goods_price 5 gives false.
     */
    private val isFree: Boolean //价格不大于0认为是免费
        get() = run {
            goods.let {
                return (it?.goods_price?.toFloat() ?: 0f).toInt() <= 0
            }
        }

    private val isVipFree: Boolean
        get() {
            return vip_is_free
        }

    //音频类型： 0 - 免费，1 - VIP限免，2 - VIP专享
    val type: Int
        get() {
            // Free wins over the VIP flag. A priced item with vip_is_free true yields 1, and with
            // false yields 2.
            if (isFree) return 0
            return if (isVipFree) 1 else 2
        }

    class GoodsBean {
        var goods_id = 0
        var goods_name: String? = null
        var goods_price = 0
        var goods_old_price = 0
        var obj_id = 0
        var obj_type: String? = null
        var pay_mode = 0
    }

}
