/*
 * Room entity for tb_video_play_record, storing a user's chapter and last position in a video,
 * with one row per user and video and separate updated_at and sync_at timestamps.
 */
package app.mine.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "tb_video_play_record",
    primaryKeys = ["user_id", "video_id"])
class VideoPlayRecordEntity {

    @ColumnInfo(name = "user_id")
    @JvmField var userId: String = ""

    @ColumnInfo(name = "video_id")
    @JvmField var videoId: String = ""

    @ColumnInfo(name = "chapter_id")
    @JvmField var chapterId: String = ""

    @ColumnInfo(name = "last_pos")
    @JvmField var lastPos: Long = 0

    @ColumnInfo(name = "updated_at")
    @JvmField var updatedAt: Long = 0

    @ColumnInfo(name = "sync_at")
    @JvmField var syncAt: Long = 0
}
