package model

import com.seldatra.ilisten.story.repo.api.result.RankAudioListResult
import com.seldatra.ilisten.story.repo.api.result.RankVideoListResult

/**
 * The unread count of one remind tag (posted for the mine page's remind dot); its companion maps
 * ranking-list entries from the server to the search page's ranking rows.
 */
class SlipPage(private val tag: String, private val count: Int) {
    fun tag(): String = tag

    fun count(): Int = count

    companion object {
        /** A video of the video ranking; null when it has no info. */
        fun toVideoItem(item: RankVideoListResult.VideoResult): SearchRecommendItem? {
            val info = item.info ?: return null
            return SearchRecommendItem(info.video_id, "V", info.video_name, info.video_intro, info.video_img ?: info.video_icon, item.router)
        }

        /** An audio of the audio ranking; the subtitle is its play count. Null when it has no info. */
        fun toAudioItem(item: RankAudioListResult.AudioResult): SearchRecommendItem? {
            val info = item.info ?: return null
            return SearchRecommendItem(info.audio_id, "A", info.audio_name, item.statis?.audio_playtimes_label, info.audio_icon, item.router)
        }
    }
}
