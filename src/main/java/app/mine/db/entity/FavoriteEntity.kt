/*
 * Room entity for tb_favorite, with one row per user and story pair under the composite primary
 * key, plus the time that row was last updated.
 */
package app.mine.db.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "tb_favorite",
    primaryKeys = ["user_id", "story_id"])
class FavoriteEntity {

    @ColumnInfo(name = "user_id")
    @JvmField var userId: String = ""

    @NonNull
    @ColumnInfo(name = "story_id")
    @JvmField var storyId: String = ""

    @ColumnInfo(name = "updated_at")
    @JvmField var updatedAt: Long = 0
}
