/*
 * Requests the audio list for authParm's id from StoryApi with a fixed field list, passing showDmk
 * through.
 */
package com.seldatra.ilisten.story.repo

import lib.core.story.base.data.api.StoryApi
import lib.core.story.base.data.param.AuthParam

suspend fun courseInfoFetchCoroutine(
    authParm: AuthParam,
    showDmk: Boolean
) = StoryApi.getAudioList(
    16,
    authParm.id,
    "audio.id,audio.audio_id,audio.audio_name,audio.audio_intro,audio.audio_icon_original,audio.vip_is_free,audio.chapter_count",
    null,
    showDmk
)
