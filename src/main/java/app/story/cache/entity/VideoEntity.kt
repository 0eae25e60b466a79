/*
 * Room entity for tb_video with one row per videoId, the primary key declared as the last field.
 * It holds the video's provider, age range, play count, descriptions and links.
 */
package app.story.cache.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_video")
class VideoEntity {
    @ColumnInfo(name = "type") @JvmField var type: Int = 0
    @ColumnInfo(name = "name") @JvmField var name: String? = null
    @ColumnInfo(name = "cover") @JvmField var cover: String? = null

    @ColumnInfo(name = "provider_name") @JvmField var providerName: String? = null
    @ColumnInfo(name = "provider_avatar") @JvmField var providerAvatar: String? = null

    /**
     * These columns are nullable, so an unknown age bound or play count stays NULL instead of
     * reading as 0.
     */
    @ColumnInfo(name = "age_from") @JvmField var ageFrom: Int? = null
    @ColumnInfo(name = "age_to") @JvmField var ageTo: Int? = null
    @ColumnInfo(name = "play_times") @JvmField var playTimes: Int? = null

    @ColumnInfo(name = "video_desc") @JvmField var desc: String? = null // 简介
    @ColumnInfo(name = "html_intro_url") @JvmField var htmlIntroUrl: String? = null // H5简介
    @ColumnInfo(name = "video_play_url_html") @JvmField var videoPlayUrlHtml: String? = null

    @PrimaryKey @NonNull @ColumnInfo(name = "video_id") @JvmField var videoId: String = ""
}
