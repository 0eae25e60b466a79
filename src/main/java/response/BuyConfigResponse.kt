package response

import com.google.gson.annotations.SerializedName

/**
 * The server's buying config of one content: its charge type and content kind, and the buttons
 * and tips the pages show (VIP, great value, buying tips, pause window, video top tips).
 */
class BuyConfigResponse {
    var result_buy_type: String? = null
    var result_content_kind: String? = null

    @SerializedName("buy_vip_button")
    var buyVipButton: BuyButton? = null

    @SerializedName("buy_great_button")
    var buyGreatButton: BuyButton? = null

    @SerializedName("buying_tips")
    var buyingTips: BuyButton? = null

    @SerializedName("pause_window")
    var pauseWindow: BuyButton? = null

    @SerializedName("video_top_tips")
    var videoTopTips: BuyButton? = null

    @SerializedName("buying_dialog")
    var buyingDialogConfig: DialogConfig? = null

    /** The great-value buying dialog: message, button text and route, voice prompt (1 on). */
    class DialogConfig {
        var title: String? = null

        @SerializedName("button_text")
        var buttonText: String? = null

        @SerializedName("button_route")
        var buttonRoute: String? = null

        @SerializedName("voice_enabled")
        var voiceEnabled: Int = 0

        @SerializedName("voice_text")
        var voiceText: String? = null
    }

    /** One button: goods id, price, struck-out price, badge flag (1 shown), title and link. */
    class BuyButton {
        var id: String? = null
        var price: String? = null
        var subtitle: String? = null
        var badge: Int? = null
        var title: String? = null
        var tag: String? = null
    }
}
