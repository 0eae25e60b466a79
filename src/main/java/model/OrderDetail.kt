package model

/**
 * One order as the pay screens show it: the order (id, number, amount, time, status 0 unpaid),
 * its goods and quantity, the discounts, the coupons that can be used (one selected) and the
 * price to pay.
 */
class OrderDetail {
    var orderId: String? = null
    var orderSn: String? = null
    var amount: String? = null
    var timestamp: String? = null
    var status: Int = 0
    var goodsNumber: Int = 1
    var goods: GoodsInfo? = null
    var discounts: List<Discount>? = null
    var coupons: List<Coupon>? = null
    var price: String? = null
    var selectedCoupon: Coupon? = null
        private set

    fun select(coupon: Coupon) {
        selectedCoupon = coupon
    }

    class GoodsInfo(
        val id: String?,
        val name: String?,
        val subtitle: String?,
        val author: String?,
        val img: String?,
        val price: String?
    ) {
        val title: String? get() = name
        val cover: String? get() = img
    }

    class Discount(val id: String?, val name: String?, val reduce: String?)

    class Coupon(
        val id: String?,
        val text: String?,
        val description: String?,
        val reduce: String?,
        val usable: Boolean
    )
}
