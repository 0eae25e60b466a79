/*
 * Fetches an audio list from StoryApi for the parameter's id and sort, with a fixed page size of
 * 16, no last id, and the column list below.
 */
package com.seldatra.ilisten.story.repo

import lib.core.data.remote.story.api.StoryApi
import lib.core.data.remote.story.param.AudioListParam

internal class FetchContentListCoroutine(private val listParam: AudioListParam, private val showDmk: Boolean) {

    suspend operator fun invoke(): Any? {
        return StoryApi.fetchAudioList(
            id = listParam.id,
            page_size = 16,
            sort = listParam.sort,
            column = COLUMN,
            lastId = null,
            showDmk = showDmk
        )
    }

    companion object {
        /**
         * Comma-separated field names sent as the column argument.
         */
        private const val COLUMN =
            "id,audio_id,audio_name,audio_intro,dmk_count,audio_icon,goods,audio_icon_original,in_status,vip_is_free,chapters,chapter_count"
    }
}
