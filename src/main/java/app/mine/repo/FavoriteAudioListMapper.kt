/*
 * Maps a favorite-audio response page into a PocketSummary, turning each entry that has audio into
 * a PocketItem.
 */
package app.mine.repo

import app.mine.bean.PocketItem
import app.mine.bean.PocketSummary
import com.seldatra.ilisten.mine.repo.api.result.FavoriteAudioListResult

//收藏音频列表mapper
object FavoriteAudioListMapper :
    (FavoriteAudioListResult.DataBean?) -> PocketSummary? {
    override fun invoke(bean: FavoriteAudioListResult.DataBean?): PocketSummary? {
        // A null bean yields null rather than an empty summary.
        return bean?.let {
            PocketSummary().apply {
                val list = bean.list
                title = bean.page
                // When the list is null, items keeps whatever value PocketSummary starts with.
                if (list != null) {
                    // mapNotNull drops entries whose audio is null, so three entries with one
                    // missing audio give two items.
                    items = list.mapNotNull { item ->
                        item.audio?.let { audio ->
                            PocketItem().apply {
                                name = audio.audio_id.toString()
                                cover = audio.audio_icon_original
                                author = audio.audio_name
                                audio.audio_intro
                                pageCount = audio.type
                                count = 1
                            }
                        }
                    }
                }
            }
        }
    }
}
