package order.wx.api.model

import com.google.gson.annotations.SerializedName

/**
 * The order created for the goods: its id, which the subscribe request carries.
 */
class OrderInfoData {
    @SerializedName("order_id") var orderId: String? = null
}
