package vo

/**
 * What a pay QR code is made for: the pay type, the purchase channel ("discontinuous" one-off,
 * "renewal", "account", or a sub type like "audio_PlayAudio"), the goods code (price id) and kind.
 */
class OrderParams(
    val payType: Int = 0,
    val channel: String? = null,
    val goodsCode: String? = null,
    val goodsKind: String? = null
) {
    /** The QR code of one goods: [priceId] with the purchase [subType]. */
    constructor(priceId: String, subType: String) : this(0, subType, priceId, null)
}
