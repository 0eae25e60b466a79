/*
 * Wraps each order endpoint in one suspend call. The call builds an HttpRequest with string
 * parameters and has HttpClient parse the reply into a ResponseResult of the matching type.
 * OrderUseCase calls these methods and maps their replies. QrCode, VipGoodsList and VipGoods are
 * the shapes those replies are read into.
 */
package com.seldatra.ilisten.order.repo

import app.network.request.HttpRequest
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.order.repo.api.result.OrderResult
import com.seldatra.ilisten.order.repo.api.result.PreOrderResult

/**
 * Server calls of the orders: preview of a goods, the pay QR code, the VIP goods of a kind,
 * creating, reading and paying an order.
 */
class OrderApi {
    suspend fun preview(goodsId: String): ResponseResult<PreOrderResult> =
        HttpClient.execute(
            HttpRequest(HOST, "inside/api/v1/inner/order/preview").addParam("goods_id", goodsId),
            object : TypeToken<ResponseResult<PreOrderResult>>() {}.type
        )

    /**
     * pay_method defaults to an empty string, so the parameter is always sent. payType goes out as
     * its decimal text.
     */
    suspend fun payQr(payType: Int, channel: String, goodsCode: String, goodsKind: String, payMethod: String = ""): ResponseResult<QrCode> =
        HttpClient.execute(
            HttpRequest(HOST, "inside/api/v1/inner/order/qrcode")
                .addParam("pay_type", payType.toString())
                .addParam("channel", channel)
                .addParam("goods_code", goodsCode)
                .addParam("goods_kind", goodsKind)
                .addParam("pay_method", payMethod),
            object : TypeToken<ResponseResult<QrCode>>() {}.type
        )

    suspend fun goodsList(contentKind: String): ResponseResult<VipGoodsList> =
        HttpClient.execute(
            HttpRequest(HOST, "inside/api/v1/inner/order/vip/goods").addParam("content_kind", contentKind),
            object : TypeToken<ResponseResult<VipGoodsList>>() {}.type
        )

    /**
     * autoRenew is sent as "1" or "0". quantity is passed on as text, unchanged.
     */
    suspend fun createOrder(goodsId: String, goodsType: String, quantity: String, autoRenew: Boolean): ResponseResult<OrderResult> =
        HttpClient.execute(
            HttpRequest(HOST, "inside/api/v1/inner/order/create")
                .addParam("goods_id", goodsId)
                .addParam("goods_type", goodsType)
                .addParam("quantity", quantity)
                .addParam("auto_renew", if (autoRenew) "1" else "0"),
            object : TypeToken<ResponseResult<OrderResult>>() {}.type
        )

    suspend fun getOrder(orderId: String): ResponseResult<OrderResult> =
        HttpClient.execute(
            HttpRequest(HOST, "inside/api/v1/inner/order/detail").addParam("order_id", orderId),
            object : TypeToken<ResponseResult<OrderResult>>() {}.type
        )

    /**
     * The reply data is kept as raw JSON. OrderUseCase.payOrder turns it into its JSON text.
     */
    suspend fun payOrder(orderId: String, payMethod: String): ResponseResult<JsonElement> =
        HttpClient.execute(
            HttpRequest(HOST, "inside/api/v1/inner/order/pay")
                .addParam("order_id", orderId)
                .addParam("pay_method", payMethod),
            object : TypeToken<ResponseResult<JsonElement>>() {}.type
        )

    /** A pay QR code: the address it encodes. */
    class QrCode {
        // Stays null when the reply has no url. OrderUseCase then passes that null on as its
        // result.
        var url: String? = null
    }

    /** The VIP goods of a kind. */
    class VipGoodsList {
        var list: List<VipGoods>? = null
    }

    /** One VIP plan: goods id and code, kind, title, cover, price, badge, subtitle, auto renewal. */
    class VipGoods {
        var id: String? = null
        var code: String? = null
        var kind: String? = null
        var title: String? = null
        var cover: String? = null
        var price: String? = null
        var badge: String? = null
        var subtitle: String? = null
        /**
         * Read by OrderUseCase as a flag: only the value 1 marks a plan as subscribable. The
         * default 0 stays when the field is absent.
         */
        var subscribable: Int = 0
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
