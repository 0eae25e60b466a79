package vo

import java.io.Serializable

/**
 * What the paying dialog pays: a goods with its quantity and type; [forceNew] asks for a new
 * order, [autoRenew] for a renewing one; [key] is a pay method chosen before (then the dialog pays
 * at once and closes); [payChannel] names the channel the order is paid through.
 */
class OrderRequest(
    val goodsId: String?,
    val quantity: Int,
    val goodsType: Int?,
    val forceNew: Boolean = false
) : Serializable {
    var payChannel: String? = null
    var autoRenew: Boolean = false
    var key: String? = null

    fun isValid(): Boolean = !goodsId.isNullOrEmpty() && quantity > 0
}
