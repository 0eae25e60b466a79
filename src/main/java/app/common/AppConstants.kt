package app.common

import app.common.util.PreferenceStore

/**
 * Values shared across the app at run time. The labels and the lottery id come from the preload
 * configuration (ConfigObserver), the danmaku switches from the danmaku configuration
 * (DanmakuConfigObserver).
 */
object AppConstants {
    /**
     * Secret that signs the app's request tokens (JWT HS256). It is read from the setting
     * "api_key" of the default preferences; the built-in value only keeps signing possible.
     */
    val apiKey: String
        get() = PreferenceStore.getDefault().getString("api_key", "ilisten_hd")

    /**
     * A home navigation target handed from a scheme link to the main screen.
     */
    @JvmField
    var homeNavTarget: String? = null

    /** Search box placeholder. */
    @JvmField
    var searchPlaceholder: String = ""

    /** Title of the buy dialog for members. */
    @JvmField
    var vipBuyTitle: String = ""

    /** Buy button text when members listen free. */
    @JvmField
    var vipFreeBuyText: String = ""

    /** Title of the buy dialog. */
    @JvmField
    var buyTitle: String = ""

    /** Prefix of the member price. */
    @JvmField
    var vipPricePrefix: String = ""

    /** Prefix of the original price. */
    @JvmField
    var originalPricePrefix: String = ""

    /** Prefix of the price for non-members. */
    @JvmField
    var nonVipPricePrefix: String = ""

    /** Lottery id of the treat activity; null until the configuration arrives. */
    @JvmField
    var treatLotteryId: Int? = null

    var lotteryId: Int?
        get() = treatLotteryId
        set(value) {
            treatLotteryId = value
        }

    /** 1 when danmaku are shown. */
    @JvmField
    var dmkOpen: Int = 0

    /** 1 when danmaku may be sent. */
    @JvmField
    var dmkPost: Int = 0

    /** Longest danmaku in characters. */
    @JvmField
    var limit: Int = 0

    var danmakuEnabled: Int
        get() = dmkOpen
        set(value) {
            dmkOpen = value
        }

    var danmakuSendEnabled: Int
        get() = dmkPost
        set(value) {
            dmkPost = value
        }
}
