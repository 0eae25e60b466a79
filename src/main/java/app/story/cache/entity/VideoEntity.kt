package app.story.cache.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_video")
class VideoEntity {
    @ColumnInfo(name = "type") var type: Int = 0
    @ColumnInfo(name = "name") var name: String? = null
    @ColumnInfo(name = "cover") var cover: String? = null

    @ColumnInfo(name = "provider_name") var providerName: String? = null
    @ColumnInfo(name = "provider_avatar") var providerAvatar: String? = null

    /**
     * Nullable, so unknown age bounds and play count are stored as NULL; StoryEntity keeps these
     * as text.
     */
    @ColumnInfo(name = "age_from") var ageFrom: Int? = null
    @ColumnInfo(name = "age_to") var ageTo: Int? = null
    @ColumnInfo(name = "play_times") var playTimes: Int? = null

    @ColumnInfo(name = "video_desc") var desc: String? = null // 简介
    @ColumnInfo(name = "html_intro_url") var htmlIntroUrl: String? = null // H5简介
    @ColumnInfo(name = "video_play_url_html") var videoPlayUrlHtml: String? = null

    /**
     * Rows whose videoId is never set all share the default key.
     */
    @PrimaryKey @NonNull @ColumnInfo(name = "video_id") var videoId: String = ""
}
