/*
 * Converts a SearchAudioListResult.DataBean into an AudioListHolder. A null bean gives null.
 * Otherwise the page value is copied, and each list entry that carries audio becomes an AudioItem.
 * The converter is a function object, used through the single instance held by its companion.
 */
package com.seldatra.ilisten.story.repo

import app.base.story.data.model.AudioItem
import app.base.story.data.model.AudioListHolder
import com.seldatra.ilisten.story.repo.api.result.SearchAudioListResult

private class SearchAudioListMapper : (SearchAudioListResult.DataBean?) -> AudioListHolder? {
    override fun invoke(bean: SearchAudioListResult.DataBean?): AudioListHolder?  {
        if (bean == null) {
            return null
        }
        val result = AudioListHolder()
        result.page = bean.page
        // When the list is null, result.list is never assigned and keeps the holder's own default.
        // An empty list gives an empty result list.
        if (bean.list != null) {
            val list = mutableListOf<AudioItem>()
            for (b in bean.list!!) {
                // Entries without audio are skipped, so the output can be shorter than the input;
                // for example, 5 entries with 2 missing audio give 3 items.
                if (b.audio != null) {
                    val ai = AudioItem()
                    // The numeric id is stored as text, so 42 becomes "42".
                    ai.id = b.audio!!.audio_id.toString()
                    ai.icon = b.audio!!.audio_icon_original
                    ai.name = b.audio!!.audio_name
                    ai.intro = b.audio!!.audio_intro
                    ai.chapterCount = b.audio!!.chapter_count
                    ai.vipIsFree = b.audio!!.vip_is_free
                    list.add(ai)
                }
            }
            result.list = list
        }
        return result
    }

    companion object {
        val mapper = SearchAudioListMapper()
    }
}
