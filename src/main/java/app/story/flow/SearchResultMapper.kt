/*
 * Converts a search response bean into a ChapterGroup, using its page value as the title and
 * making one ChapterItem for each result that carries audio data.
 */
package app.story.flow

import app.story.model.ChapterGroup
import app.story.model.ChapterItem
import com.seldatra.ilisten.story.repo.api.result.SearchAudioListResult

internal object SearchResultMapper : (SearchAudioListResult.DataBean?) -> ChapterGroup? by ({ bean ->
    bean?.let {
        ChapterGroup().apply {
            title = it.page
            // A null list leaves chapters at its default; results lacking audio are dropped, so
            // three results with one missing audio give two chapters.
            it.list?.let { list ->
                chapters = list.mapNotNull { item ->
                    item.audio?.let { audio ->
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
})
