package app.story.cache.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 章节信息
 */
@Entity(indices = arrayOf(Index(value = ["story_id", "index"])), tableName = "tb_chapter")
/**
 * The composite index on (story_id, index) serves lookups by story and chapter position;
 * StoryDetail joins chapters to a story through story_id.
 */
class ChapterEntity {
    @PrimaryKey @ColumnInfo(name = "id") @NonNull lateinit var id: String
    @ColumnInfo(name = "story_id") @JvmField var storyId: String? = null
    @ColumnInfo(name = "index") @JvmField var index: Int = 0
    @ColumnInfo(name = "e_id") @JvmField var episodeId: String? = null

    @ColumnInfo(name = "name") @JvmField var name: String? = null
    @ColumnInfo(name = "url") @JvmField var url: String? = null
    @ColumnInfo(name = "duration") @JvmField var duration: Int = 0
    @ColumnInfo(name = "size") @JvmField var size: Int = 0
    @ColumnInfo(name = "is_free") @JvmField var isFree: Boolean = false

    @ColumnInfo(name = "dm_count") @JvmField var dmCount: Long = 0L
}
