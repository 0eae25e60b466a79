package app.course.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows the same goods id once per video.
 */
@Entity(tableName = "tb_goods", primaryKeys = ["id", "video_id"])
class GoodsEntity {

    @ColumnInfo(name = "id")
    var id = 0

    @ColumnInfo(name = "goods_cover")
    var goodsCover: String? = null

    @ColumnInfo(name = "type")
    var type: String? = null

    @ColumnInfo(name = "name")
    var name: String? = null

    @ColumnInfo(name = "price")
    var price = 0

    @ColumnInfo(name = "org_price")
    var orgPrice = 0

    @ColumnInfo(name = "goods_notvip_discount_price")
    var goodsNotvipDiscountPrice = 0

    @ColumnInfo(name = "goods_vip_discount_price")
    var goodsVipDiscountPrice = 0

    /**
     * This is part of the primary key, so it must stay non-null.
     */
    @ColumnInfo(name = "video_id")
    var videoId: String = ""
}
