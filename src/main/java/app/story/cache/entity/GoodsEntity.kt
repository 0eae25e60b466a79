/*
 * Room entity for tb_goods holding one purchasable item with its list price, original price and
 * VIP and non-VIP discount prices. allowBuy defaults to 1.
 */
package app.story.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_goods")
class GoodsEntity {
    @PrimaryKey @ColumnInfo(name = "id") @JvmField var id: Int = 0
    /**
     * StoryDetail attaches the goods whose obj_id equals a story's id, then reads prices from the
     * first of them.
     */
    @ColumnInfo(name = "obj_id") @JvmField var objId: Int = 0

    @ColumnInfo(name = "type") @JvmField var type: String? = null
    @ColumnInfo(name = "name") @JvmField var name: String? = null

    @ColumnInfo(name = "price") @JvmField var price: Int = 0
    @ColumnInfo(name = "org_price") @JvmField var orgPrice: Int = 0

    @ColumnInfo(name = "goods_notvip_discount_price") @JvmField var notVipDiscountPrice: Int = 0
    @ColumnInfo(name = "goods_vip_discount_price") @JvmField var vipDiscountPrice: Int = 0

    @ColumnInfo(name = "allow_buy") @JvmField var allowBuy: Int = 1
}
