/*
 * Turns an auth audio list page into a ChapterGroup whose title comes from the page and whose
 * chapters come from the entries that carry audio. A null page maps to null. The companion
 * instance lets callers pass the mapper wherever a plain function is expected.
 */
package app.story.flow

import com.seldatra.ilisten.story.repo.api.result.AuthAudioListResult
import app.story.model.ChapterGroup
import app.story.model.ChapterItem

class AuthAudioListMapper : (AuthAudioListResult.DataBean?) -> ChapterGroup? {

    override fun invoke(dataBean: AuthAudioListResult.DataBean?): ChapterGroup? {
        return if (dataBean != null) {
            val group = ChapterGroup()
            group.title = dataBean.page
            val beans = dataBean.list
            // When the list is null, chapters is left unset rather than set to an empty list.
            if (beans != null) {
                val chapters = java.util.ArrayList<ChapterItem>()
                for (data in beans) {
                    val audio = data.audio
                    // Entries without audio are dropped, so three entries with one missing audio
                    // give two chapters.
                    if (audio != null) {
                        val item = ChapterItem()
                        item.id = audio.audio_id.toString()
                        item.name = audio.audio_icon_original
                        item.sequence = audio.audio_name
                        item.url = audio.audio_intro
                        item.index = audio.chapter_count
                        item.enabled = audio.vip_is_free
                        chapters.add(item)
                    }
                }
                group.chapters = chapters
            }
            group
        } else {
            null
        }
    }

    companion object {
        val instance = AuthAudioListMapper()
    }
}
