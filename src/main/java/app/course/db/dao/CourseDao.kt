/*
 * Suspend data-access calls for cached video and goods rows, so every call must run inside a
 * coroutine.
 */
package app.course.db.dao

import androidx.room.Dao
import app.course.db.entity.GoodsEntity
import app.story.cache.entity.VideoEntity

@Dao
interface CourseDao {
    suspend fun insertVideo(video: VideoEntity)

    suspend fun insertVideos(videos: List<VideoEntity>)

    /**
     * Returns null when no row matches videoId.
     */
    suspend fun getVideo(videoId: String): VideoEntity?

    suspend fun getVideosByIds(videoIds: List<String>): List<VideoEntity>

    suspend fun insertGoods(goods: GoodsEntity)

    /**
     * Goods are looked up by video, not by goods id; null means none is stored.
     */
    suspend fun getGoods(videoId: String): GoodsEntity?
}
