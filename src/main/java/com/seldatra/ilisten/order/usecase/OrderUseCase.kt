/*
 * Turns each OrderApi reply into a Resource for the pay screens, mapping the server's types to
 * OrderDetail, GoodsVO or a plain string. Every call goes through toResource. It gives success
 * only when the reply reports success and carries data, and otherwise a failure with the server's
 * code and message. The private mappers fill OrderDetail from either an order preview or a full
 * order. Each coupon is marked usable by comparing its minimum with the price to pay.
 */
package com.seldatra.ilisten.order.usecase

import app.repository.Resource
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.order.repo.OrderApi
import com.seldatra.ilisten.order.repo.api.result.OrderResult
import com.seldatra.ilisten.order.repo.api.result.PreOrderResult
import model.OrderDetail
import vo.GoodsVO

/**
 * The order steps of the pay screens, as resources: preview, pay QR code, VIP goods, create,
 * read and pay an order.
 */
class OrderUseCase(private val api: OrderApi = OrderApi()) {

    suspend fun preview(goodsId: String): Resource<OrderDetail> =
        api.preview(goodsId).toResource { it.order?.toOrderDetail() }

    /**
     * A null channel is sent as an empty string, and no pay method is given.
     */
    suspend fun payQr(payType: Int, channel: String?, goodsCode: String, goodsKind: String): Resource<String> =
        api.payQr(payType, channel ?: "", goodsCode, goodsKind).toResource { it.url }

    /**
     * Always uses pay type 0. A null goodsId is sent as an empty goods code.
     */
    suspend fun createQrCode(channel: String, payMethod: String, goodsId: String?, goodsType: String): Resource<String> =
        api.payQr(0, channel, goodsId.orEmpty(), goodsType, payMethod).toResource { it.url }

    suspend fun goodsList(contentKind: String): Resource<List<GoodsVO>> =
        api.goodsList(contentKind).toResource { r -> r.list.orEmpty().map { it.toGoodsVO() } }

    suspend fun createOrder(goodsId: String?, goodsType: String, quantity: String, autoRenew: Boolean): Resource<OrderDetail> =
        api.createOrder(goodsId.orEmpty(), goodsType, quantity, autoRenew).toResource { it.toOrderDetail() }

    suspend fun getOrder(orderId: String): Resource<OrderDetail> =
        api.getOrder(orderId).toResource { it.toOrderDetail() }

    /** The third-party pay parameters of the order, as the server sends them. */
    suspend fun payOrder(orderId: String, payMethod: String): Resource<String> =
        api.payOrder(orderId, payMethod).toResource { it.toString() }

    /**
     * A successful reply whose mapper returns null still gives success with null data, for example
     * preview when the reply has no order.
     */
    private fun <T, R> ResponseResult<T>.toResource(map: (T) -> R?): Resource<R> {
        val body = data
        return if (isSuccess && body != null) Resource.success(map(body)) else Resource.failed(code, message, null)
    }

    private fun OrderApi.VipGoods.toGoodsVO(): GoodsVO =
        GoodsVO(id, title, cover, price, null, null).also {
            it.code = code
            it.kind = kind
            it.badge = badge
            it.subtitle = subtitle
            // True only when the server sent exactly 1.
            it.isSubscribable = subscribable == 1
        }

    private fun PreOrderResult.PreOrderDetail.toOrderDetail(): OrderDetail {
        // The price to pay is the discounted price when present, else the order price. amount
        // always keeps the order price, so the two can differ.
        val price = discountedPrice ?: orderPrice
        return OrderDetail().also { d ->
            d.amount = orderPrice
            d.price = price
            d.goods = goods?.let {
                OrderDetail.GoodsInfo(it.good_id, it.good_name, orderGoodsSubtitle, null, it.good_icon, it.goods_price)
            }
            d.discounts = discounts?.map { OrderDetail.Discount(it.discount_id, it.discount_name, it.discount_price) }
            // Coupons are judged against that price. For example, min_price "30" with price
            // "25.50" gives 30.0 <= 25.5, which is false, so the coupon is not usable. A missing
            // or unparsable min_price counts as 0.0, so that coupon is usable.
            d.coupons = couponList?.map { it.toCoupon(price) }
        }
    }

    private fun OrderResult.toOrderDetail(): OrderDetail = OrderDetail().also { d ->
        d.orderId = order?.order_id
        d.orderSn = order?.order_sn
        d.amount = order?.order_price
        d.timestamp = order?.createTimeStr
        // A missing or non-numeric pay status becomes 0. A missing or non-numeric quantity becomes
        // 1.
        d.status = order?.order_pay_status?.toIntOrNull() ?: 0
        d.goodsNumber = order?.good_quantity?.toIntOrNull() ?: 1
        // If both discounted_price and order_price are absent, price is null. toCoupon then treats
        // it as 0.0, so only coupons with no minimum count as usable.
        d.price = discounted_price ?: order?.order_price
        d.goods = goods?.let { OrderDetail.GoodsInfo(it.good_id, it.good_name, null, null, it.good_icon, it.goods_price) }
        d.discounts = discounts?.map { OrderDetail.Discount(it.discount_id, it.discount_name, it.discount_price) }
        // Must come after d.price is set above, since each coupon's usability is judged against
        // it.
        d.coupons = coupon?.let { listOf(it.toCoupon(d.price)) }
    }

    /** A coupon can be used when the price to pay reaches its minimum. */
    private fun OrderResult.Coupon.toCoupon(price: String?): OrderDetail.Coupon = OrderDetail.Coupon(
        coupon_id.toString(), coupon_name, coupon_desc ?: discount_description, coupon_price,
        (min_price?.toDoubleOrNull() ?: 0.0) <= (price?.toDoubleOrNull() ?: 0.0)
    )
}
