/*
 * Room entity for tb_play_record, holding a user's chapter and playback position in a story, with
 * one row per user and story under the composite key.
 */
package app.mine.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "tb_play_record",
    primaryKeys = ["user_id", "story_id"])
class PlayRecordEntity {

    @ColumnInfo(name = "user_id")
    @JvmField var userId: String = ""

    @ColumnInfo(name = "story_id")
    @JvmField var storyId: String = ""

    @ColumnInfo(name = "chapter_id")
    @JvmField var chapterId: String = ""

    /**
     * PlayRecordServiceImpl.saveRecord fills this from the snapshot's createdAt field.
     */
    @ColumnInfo(name = "last_pos")
    @JvmField var lastPos: Long = 0

    @ColumnInfo(name = "updated_at")
    @JvmField var updatedAt: Long = 0

    @ColumnInfo(name = "sync_at")
    @JvmField var syncAt: Long = 0
}
