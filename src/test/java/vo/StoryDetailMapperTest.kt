package vo

import com.seldatra.ilisten.story.repo.api.result.StoryResult
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The story detail page charges a story as the server's story says: free when its goods cost nothing, free for VIP
 * when vip_is_free, else paid; its goods give the order's goods id and price.
 */
class StoryDetailMapperTest {
    private fun story(price: Int, vipFree: Boolean) = StoryResult().apply {
        audio_id = "12"
        audio_name = "Bear"
        vip_is_free = vipFree
        goods = StoryResult.GoodsResult().apply {
            goods_id = 7
            goods_price = price
        }
    }

    @Test
    fun chargeTypeFollowsThePriceAndVipFreeFlag() {
        assertEquals(0, StoryDetailMapper.toDetailInfo(story(0, true), false).chargeType)
        assertEquals(1, StoryDetailMapper.toDetailInfo(story(300, true), false).chargeType)
        val paid = StoryDetailMapper.toDetailInfo(story(300, false), true)
        assertEquals(2, paid.chargeType)
        assertEquals("12", paid.id)
        assertEquals("S", paid.type)
        val order = OrderInfoMapper.toOrderInfo(story(300, false).getOrderData()!!)
        assertEquals(7, order.goodsId)
        assertEquals(300, order.price)
    }
}
