package vo

import com.seldatra.ilisten.story.repo.api.result.StoryResult
import model.OrderInfo

/**
 * The goods of a story as the buying rules read them.
 */
object OrderInfoMapper {
    fun toOrderInfo(goods: StoryResult.GoodsResult): OrderInfo = OrderInfo(goods.goods_id, goods.goods_price)
}
