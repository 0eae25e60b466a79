/*
 * Suspending callback that writes a VideoInfoResult into the course database. It first builds a
 * VideoEntity from video_info, the extend info and the statistics, and inserts it. If goods is
 * present, it then builds and inserts a GoodsEntity. Each insert runs through
 * CoroutinesRoom.execute on the dao's database with the transaction flag set, and the second
 * starts only after the first suspends to completion. A null result writes nothing.
 */
package com.seldatra.android.course.repo

import androidx.room.CoroutinesRoom
import app.course.db.CourseDatabaseHolder
import app.course.db.dao.GoodsInsertTask
import app.course.db.dao.VideoDao
import app.course.db.dao.VideoInsertTask
import app.course.db.entity.GoodsEntity
import app.story.cache.entity.VideoEntity
import com.seldatra.android.course.repo.api.result.VideoInfoResult

class VideoCourseSaver : suspend (VideoInfoResult?) -> Unit {
    override suspend fun invoke(result: VideoInfoResult?) {
        if (result == null) {
            return
        }
        val courseDao = CourseDatabaseHolder.courseDao
        // Missing video_info gives an empty id; the goods row applies the same fallback on its
        // own.
        val videoId = result.video_info?.video_id ?: ""
        // VideoEntity
        val videoEntity =
            result.video_info?.let {
                VideoEntity().apply {
                    this.videoId = videoId
                    // A missing buy type is stored as 1.
                    type = result.video_info?.video_buy_type ?: 1
                    name = it.video_name
                    cover = it.video_img
                    providerName = result.video_extend_info?.provider_name
                    providerAvatar = result.video_extend_info?.provider_avatar
                    ageFrom = it.age_from
                    ageTo = it.age_to
                    playTimes = result.statis_info?.playend_count
                    desc = it.video_intro
                    htmlIntroUrl = it.html_intro_url
                    videoPlayUrlHtml = it.video_play_url_html
                }
            }
        // The shared course dao is cast to VideoDao to reach its database and the insert tasks.
        val videoDao = courseDao as VideoDao
        CoroutinesRoom.execute(videoDao.__db, true, VideoInsertTask(videoDao, videoEntity))
        // Goods
        val goodsEntity = result.goods?.let { goods ->
            GoodsEntity().apply {
                id = goods.good_id
                this.videoId = result.video_info?.video_id ?: ""
                goodsCover = result.video_info?.video_img
                type = "video"
                name = goods.good_name
                price = goods.good_price
                // Both price fields take good_price; the response's goods has no separate original
                // price read here.
                orgPrice = goods.good_price
                goodsNotvipDiscountPrice = goods.discounted_notvip_price
                goodsVipDiscountPrice = goods.discounted_vip_price
            }
        }
        // Without goods, only the video insert happens.
        if (goodsEntity != null) {
            // The goods insert goes through the same dao and database as the video insert.
            val goodsDao = CourseDatabaseHolder.courseDao as VideoDao
            CoroutinesRoom.execute(goodsDao.__db, true, GoodsInsertTask(goodsDao, goodsEntity))
        }
    }
}
