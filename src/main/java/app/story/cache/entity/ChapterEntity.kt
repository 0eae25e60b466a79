/*
 * Room entity for one chapter row in tb_chapter, with a composite index on story_id and index.
 * StoryDetail gathers a story's chapters by matching story_id to the story's id. toItemVO copies
 * the row into a ChapterRecord list item.
 */
package app.story.cache.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.story.model.ChapterRecord

/**
 * 章节信息
 */
@Entity(indices = arrayOf(Index(value = ["story_id", "index"])), tableName = "tb_chapter")
class ChapterEntity {
    // This is lateinit, so reading id before Room or the caller assigns it throws.
    @PrimaryKey @ColumnInfo(name = "id") @NonNull lateinit var id: String
    @ColumnInfo(name = "story_id") @JvmField var storyId: String? = null
    // Second column of the composite index, after story_id.
    @ColumnInfo(name = "index") @JvmField var index: Int = 0
    @ColumnInfo(name = "e_id") @JvmField var episodeId: String? = null

    @ColumnInfo(name = "name") @JvmField var name: String? = null
    @ColumnInfo(name = "url") @JvmField var url: String? = null
    @ColumnInfo(name = "duration") @JvmField var duration: Int = 0
    @ColumnInfo(name = "size") @JvmField var size: Int = 0
    @ColumnInfo(name = "is_free") @JvmField var isFree: Boolean = false

    @ColumnInfo(name = "dm_count") @JvmField var dmCount: Long = 0L

    // 列表项：id 存故事 id，title 存章节 id，url 存章节名，price 存时长，vipTip 存可播地址，locked 标记免费试听，timestamp 存弹幕数
    fun toItemVO(): ChapterRecord = ChapterRecord().also {
        it.id = storyId
        it.title = id
        it.url = name
        it.price = duration
        it.vipTip = url
        it.locked = isFree
        it.timestamp = dmCount
    }
}
