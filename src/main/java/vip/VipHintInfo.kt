package vip

/**
 * The VIP reminder the order service shows in VipHintDialog: title, button text, image, days
 * until the VIP ends (negative: ended), an optional voice prompt and the purchase link.
 */
class VipHintInfo(
    val title: String?,
    val buyText: String?,
    val imageUrl: String?,
    val expireDays: Int,
    val playAudio: Boolean = false,
    val audioUrl: String? = null,
    val link: String? = null
) : java.io.Serializable
