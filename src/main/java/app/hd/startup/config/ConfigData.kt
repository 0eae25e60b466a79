package app.hd.startup.config

/**
 * The texts and ids of the preload configuration that screens read through AppConstants.
 */
class ConfigData {
    var placeholder: String? = null
    var vipBuyTitle: String? = null
    var vipAudioBuyFree: String? = null
    var audioBuyTitle: String? = null
    var vipAudioBuy: String? = null
    var noFreeBuy: String? = null
    var audioBuyNoFree: String? = null
    var lotteryId: Int? = null
}
