package vo

import com.seldatra.ilisten.order.repo.RechargeGoods

/**
 * A recharge plan from the server as the recharge screens show it; a plan without an id is left out.
 */
object GoodsMapper {
    fun convert(item: RechargeGoods.Item): GoodsVO? {
        val id = item.id ?: return null
        return GoodsVO(id, item.title, null, item.price, null, null).apply {
            coins = item.coins ?: 0
            badge = item.badge
            subtitle = item.subtitle
            productType = item.product_type
        }
    }
}
