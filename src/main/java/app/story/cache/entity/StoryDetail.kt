package app.story.cache.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.story.model.PlayQueue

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

    /**
     * The story's goods as the buy dialog reads them: the payment page takes the goods id
     * (mediaList), the prices come from the first goods row.
     */
    fun toChapterVO(): PlayQueue {
        val goodsItem = goods?.firstOrNull()
        return PlayQueue().apply {
            storyId = story?.id
            chapterCount = chapters?.size ?: 0
            storyType = story?.type ?: 0
            goodsId = goodsItem?.id ?: 0
            mediaList = goodsItem?.id ?: 0
            price = goodsItem?.price ?: 0
            originalPrice = goodsItem?.orgPrice ?: 0
            marketPrice = goodsItem?.orgPrice ?: 0
        }
    }
}
