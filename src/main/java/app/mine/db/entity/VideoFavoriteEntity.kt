/*
 * Room entity for tb_video_favorite, the video counterpart of tb_favorite, with one row per user
 * and video pair under the composite primary key plus an update time.
 */
package app.mine.db.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "tb_video_favorite",
    primaryKeys = ["user_id", "video_id"])
class VideoFavoriteEntity {

    @ColumnInfo(name = "user_id")
    @JvmField var userId: String = ""

    @NonNull
    @ColumnInfo(name = "video_id")
    @JvmField var videoId: String = ""

    @ColumnInfo(name = "updated_at")
    @JvmField var updatedAt: Long = 0
}
