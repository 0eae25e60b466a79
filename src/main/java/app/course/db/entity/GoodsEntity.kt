/*
 * Room table row describing goods tied to one video, with prices kept as integers and text fields
 * nullable.
 */
package app.course.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets the same goods id appear once per video, and a goods id and video id pair
 * identifies one row.
 */
@Entity(tableName = "tb_goods", primaryKeys = ["id", "video_id"])
class GoodsEntity {

    @ColumnInfo(name = "id")
    @JvmField var id = 0

    @ColumnInfo(name = "goods_cover")
    @JvmField var goodsCover: String? = null

    @ColumnInfo(name = "type")
    @JvmField var type: String? = null

    @ColumnInfo(name = "name")
    @JvmField var name: String? = null

    @ColumnInfo(name = "price")
    @JvmField var price = 0

    @ColumnInfo(name = "org_price")
    @JvmField var orgPrice = 0

    @ColumnInfo(name = "goods_notvip_discount_price")
    @JvmField var goodsNotvipDiscountPrice = 0

    @ColumnInfo(name = "goods_vip_discount_price")
    @JvmField var goodsVipDiscountPrice = 0

    @ColumnInfo(name = "video_id")
    @JvmField var videoId: String = ""
}
