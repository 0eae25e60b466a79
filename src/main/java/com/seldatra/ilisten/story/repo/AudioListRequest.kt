/*
 * Requests the audio list for the param's story and chapter, passing a fixed 16, a fixed
 * field-name string, null and showDmk through.
 */
package com.seldatra.ilisten.story.repo

import core.app.listen.story.repo.api.StoryApi
import core.app.listen.story.repo.param.AudioListParam

suspend fun AudioListRequest(listParam: AudioListParam, showDmk: Boolean) =
    StoryApi.getAudioList(
        listParam.storyId,
        16,
        listParam.chapterId,
        "id,audio_id,audio_name,audio_intro,dmk_count,audio_icon,audio_icon_original,in_status,vip_is_free,chapters,chapter_count",
        null,
        showDmk)
