/*
 * Room row for table tb_pull, holding a title, an image, a scheme, a start and end time and
 * integer flags.
 */
package app.cache.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_pull")
class PullEntity {
    /**
     * The integer _id is the primary key without autoGenerate, so each row needs its own id before
     * insert; left at 0, rows collide.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var id = 0
    @ColumnInfo(name = "title")
    var title: String? = null
    @ColumnInfo(name = "img")
    var img: String? = null
    @ColumnInfo(name = "is_force")
    var isForce = false
    @ColumnInfo(name = "start_at")
    var startAt: Long = 0
    @ColumnInfo(name = "end_at")
    var endAt: Long = 0
    @ColumnInfo(name = "scheme")
    var scheme: String? = null
    @ColumnInfo(name = "time")
    var time: String? = null
    @ColumnInfo(name = "login")
    var login = 0
    @ColumnInfo(name = "vip")
    var vip = 0
    @ColumnInfo(name = "status")
    var status = 0
}
