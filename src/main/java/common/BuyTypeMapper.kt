package common

/**
 * Maps the buying config's server values to the order types: the charge type (0 free, 1 VIP,
 * 2 paid, -1 unset) and the content kind ("" when the server sends none).
 */
object BuyTypeMapper {
    fun mapBuyType(type: String?): Int = type?.toIntOrNull() ?: -1

    fun mapContentKind(kind: String?, buyType: String?): String = kind.orEmpty()
}
