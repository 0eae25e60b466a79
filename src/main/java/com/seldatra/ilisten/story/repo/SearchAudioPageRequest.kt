/*
 * Requests one page of audio search results from StoryApi. It passes the keyword, 16, the page
 * token, a field list that covers the audio fields SearchAudioListMapper reads, null and showDmk.
 */
package com.seldatra.ilisten.story.repo

import app.base.story.data.remote.api.StoryApi

private suspend inline fun searchAudioPageRequest(keyword: String, pageToken: String, showDmk: Boolean) =
    StoryApi.searchAudioPage(
        keyword, 16, pageToken,
        "audio.id,audio.audio_id,audio.audio_name,audio.audio_intro,audio.audio_icon_original,audio.vip_is_free,audio.chapter_count",
        null, showDmk
    )
