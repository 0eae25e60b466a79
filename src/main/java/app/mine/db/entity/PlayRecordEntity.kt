package app.mine.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per user and story, so each story keeps a single chapterId and lastPos for each user.
 */
@Entity(
    tableName = "tb_play_record",
    primaryKeys = ["user_id", "story_id"])
class PlayRecordEntity {

    @ColumnInfo(name = "user_id")
    var userId: String = ""

    @ColumnInfo(name = "story_id")
    var storyId: String = ""

    @ColumnInfo(name = "chapter_id")
    var chapterId: String = ""

    @ColumnInfo(name = "last_pos")
    var lastPos: Long = 0

    @ColumnInfo(name = "updated_at")
    var updatedAt: Long = 0

    @ColumnInfo(name = "sync_at")
    var syncAt: Long = 0
}
