package app.story.cache.entity

import androidx.room.Embedded
import androidx.room.Relation

class StoryDetail {
    @Embedded
    var story: StoryEntity? = null

    @Relation(
        entity = ChapterEntity::class,
        parentColumn = "id",
        entityColumn = "story_id"
    )
    var chapters: List<ChapterEntity>? = null

    @Relation(
        entity = GoodsEntity::class,
        parentColumn = "id",
        entityColumn = "obj_id"
    )
    var goods: List<GoodsEntity>? = null

    /**
     * Falls back to "0" when no story row is embedded, so callers always get a non-null id.
     */
    fun getStoryId(): String = story?.id ?: "0"
}
