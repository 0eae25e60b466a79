package app.story.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_goods")
class GoodsEntity {
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0
    /**
     * StoryDetail joins goods rows to a story through this column.
     */
    @ColumnInfo(name = "obj_id") var objId: Int = 0

    @ColumnInfo(name = "type") var type: String? = null
    @ColumnInfo(name = "name") var name: String? = null

    @ColumnInfo(name = "price") var price: Int = 0
    @ColumnInfo(name = "org_price") var orgPrice: Int = 0

    @ColumnInfo(name = "goods_notvip_discount_price") var notVipDiscountPrice: Int = 0
    @ColumnInfo(name = "goods_vip_discount_price") var vipDiscountPrice: Int = 0

    /**
     * Unlike the price columns, this defaults to 1, so an object built without setting it carries
     * 1, not 0.
     */
    @ColumnInfo(name = "allow_buy") var allowBuy: Int = 1
}
