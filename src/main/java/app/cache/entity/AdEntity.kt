/*
 * Room row for one cached ad in table tb_ad, indexed on position for the per-position queries.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "tb_ad",
    indices = [Index("position")]
)
class AdEntity {
    /**
     * id is lateinit, so it must be set before insert or read, or an exception is thrown.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    lateinit var id: String
    @ColumnInfo(name = "adv_id")
    var adId: String? = null
    @ColumnInfo(name = "position")
    var position: String? = null
    @ColumnInfo(name = "rule_id")
    var ruleId: String? = null
    @ColumnInfo(name = "image")
    var imgUrl: String? = null
    @ColumnInfo(name = "path")
    var targetUrl: String? = null
    /**
     * The ad's title.
     */
    @ColumnInfo(name = "title")
    var title: String? = null
    /**
     * startTime and endTime default to 0. Since AdDao matches only start_time <= now <= end_time,
     * an unset range never matches a positive now.
     */
    @ColumnInfo(name = "start_time")
    var startTime: Long = 0
    @ColumnInfo(name = "end_time")
    var endTime: Long = 0
}
