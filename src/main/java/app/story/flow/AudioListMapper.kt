package app.story.flow

import app.story.model.ChapterGroup
import app.story.model.ChapterItem
import com.seldatra.ilisten.story.repo.api.result.GetAudioListResult

/**
 * An audio list page as the story list shows it: the page token as title, one item per audio.
 * A null list leaves chapters unset.
 */
object AudioListMapper {
    fun map(bean: GetAudioListResult.DataBean): ChapterGroup {
        return ChapterGroup().apply {
            title = bean.page
            bean.list?.let { list ->
                chapters = list.map { audio ->
                    ChapterItem().also { cv ->
                        cv.id = audio.audio_id.toString()
                        cv.name = audio.audio_icon_original
                        cv.sequence = audio.audio_name
                        cv.url = audio.audio_intro
                        cv.index = audio.chapter_count
                        cv.enabled = audio.vip_is_free
                    }
                }
            }
        }
    }
}
