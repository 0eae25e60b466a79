package vo

import com.seldatra.ilisten.story.repo.api.result.StoryResult
import model.StoryDetailInfo

/**
 * Turns the server's story (inner/audio/{id}) into what the story detail page shows.
 */
object StoryDetailMapper {
    /**
     * Stories are content kind "S". The charge type is the story's type: 0 free, 1 free for VIP,
     * 2 paid. [storyChanged] tells the page that it showed another story before.
     */
    fun toDetailInfo(result: StoryResult, storyChanged: Boolean): StoryDetailInfo {
        return StoryDetailInfo().apply {
            id = result.audio_id
            contentKind = "S"
            title = result.audio_name
            subtitle = result.audio_intro
            summary = result.audio_intro
            introduction = result.audio_description
            coverUrl = result.audio_icon_original
            thumbUrl = result.audio_icon
            playTimes = result.statis?.audio_playtimes_label
            tags = listOfNotNull(result.audio_age_label)
            chapterCount = result.chapter_count
            chargeType = result.type
            linkUrl = result.audio_play_url_html
            infoUrl = result.html_intro_url
            isStoryChanged = storyChanged
        }
    }
}
