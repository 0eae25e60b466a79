/*
 * Holds the recharge plan list that BalanceApi.fetchGoods reads from the server reply; every field
 * may be null.
 */
package com.seldatra.ilisten.order.repo

/**
 * The server's recharge plans.
 */
class RechargeGoods {
    var list: List<Item>? = null

    class Item {
        var id: String? = null
        var title: String? = null
        var price: String? = null
        var coins: Int? = null
        var badge: String? = null
        var subtitle: String? = null
        var product_type: Int? = null
    }
}
