/*
 * Room entity for one story in tb_story, which StoryDetail embeds and joins chapters and goods to
 * by id. isStale applies a five-minute freshness window, and toDetailVO converts the row to a
 * StoryMeta.
 */
package app.story.cache.entity

import android.os.SystemClock
import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.story.model.StoryMeta

@Entity(tableName = "tb_story")
class StoryEntity {
    @PrimaryKey @NonNull @ColumnInfo(name = "id") lateinit var id: String
    @ColumnInfo(name = "e_id") @JvmField var providerId: String? = null
    @ColumnInfo(name = "type") @JvmField var type: Int = 0
    @ColumnInfo(name = "name") @JvmField var name: String? = null
    @ColumnInfo(name = "cover") @JvmField var cover: String? = null
    @ColumnInfo(name = "writer") @JvmField var writer: String? = null
    @ColumnInfo(name = "author") @JvmField var author: String? = null
    @ColumnInfo(name = "age_tag") @JvmField var ageTag: String? = null
    @ColumnInfo(name = "play_times") @JvmField var playTimes: String? = null
    @ColumnInfo(name = "desc") @JvmField var desc: String? = null
    @ColumnInfo(name = "desc_h5") @JvmField var descH5: String? = null
    @ColumnInfo(name = "web_link") @JvmField var webLink: String? = null

    @ColumnInfo(name = "updated_at") @JvmField var updatedAt: Long = 0L
    @ColumnInfo(name = "can_follow") @JvmField var canFollow: Int = -1 // 是否可订阅

    /**
     * updatedAt must come from the same boot clock it is compared with, and a stamp ahead of now,
     * as after a reboot, counts as stale. For example, updatedAt 1,000,000 with now at 1,200,000
     * gives a gap of 200,000, which is still fresh. At now 1,400,000 the gap of 400,000 exceeds
     * 300,000, so the row is stale.
     */
    fun isStale():Boolean {
        return updatedAt > SystemClock.elapsedRealtime() ||
                SystemClock.elapsedRealtime() - updatedAt > 300000 // 5分钟
    }

    /**
     * Only canFollow equal to 1 maps to true, so the default -1 and 0 both give false. providerId,
     * writer and updatedAt are not copied.
     */
    fun toDetailVO(): StoryMeta = StoryMeta().also {
        it.id = id
        it.name = name
        it.description = desc
        it.age = ageTag
        it.author = author
        it.cover = cover
        it.type = type
        it.canFollow = canFollow == 1
        it.webLink = webLink
        it.htmlIntroUrl = descH5
        it.playTimes = playTimes
    }
}
