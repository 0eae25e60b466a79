/*
 * Builds the basic mode's works from two server calls. fetchWorks maps a page of the audio list to
 * Work items, and fetchWorkDetail maps one story and its chapters to a WorkDetail. Both responses
 * pass through dataOrThrow, so a caller gets full data or an IOException, never a partial result.
 * Missing text fields become empty strings.
 */
package com.seldatra.ilisten.hd.basic

import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.network.request2.AudioListDetailTypeToken
import app.network.request2.StoryAudioApi
import com.seldatra.android.network.ResponseResult
import java.io.IOException

/**
 * The basic mode's works: the story list and a story's detail with its chapters, from the same
 * server calls as the story pages. A failed call throws.
 */
class WorkRepository {

    suspend fun fetchWorks(): WorkPage {
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/audio")
        request.addParam("include_fields", "id,audio_id,audio_name,audio_intro,audio_icon_original,vip_is_free,chapter_count")
        request.putInt("limit", 16)
        request.config = PolicyHolder.requestConfig
        val data = SuspendRequester.get<com.seldatra.ilisten.story.repo.api.result.GetAudioListResult.DataBean>(
            request, AudioListDetailTypeToken().type
        ).dataOrThrow()
        // A null list gives an empty page, not a failure; each Work keeps the default empty
        // author, zero play count, no chapters and NOT_IN_PLAY_LIST.
        val works = data.list.orEmpty().map {
            Work(
                id = it.audio_id.toString(),
                title = it.audio_name ?: "",
                chapterCount = it.chapter_count,
                coverUrl = it.audio_icon_original ?: ""
            )
        }
        return WorkPage(works)
    }

    suspend fun fetchWorkDetail(id: String): WorkDetail {
        val story = StoryAudioApi.fetchStoryAudio(id, 0, "", false).dataOrThrow()
        // isPaid is the inverse of is_free, and a null chapter id, name or play url becomes an
        // empty string.
        val chapters = story.chapters.orEmpty().map {
            Chapter(
                id = it.chapter_id ?: "",
                title = it.chapter_name ?: "",
                duration = it.totaltime,
                url = it.play_url ?: "",
                isPaid = !it.is_free
            )
        }
        // playCount is set to 0 here; the cover falls back from the original icon to the plain
        // icon, then to an empty string.
        return WorkDetail(
            title = story.audio_name ?: "",
            author = story.audio_author_name ?: "",
            chapterCount = story.chapter_count,
            playCount = 0,
            cover = story.audio_icon_original ?: story.audio_icon ?: "",
            chapters = chapters
        )
    }

    /**
     * A success with null data also throws, so callers never get null; the server message, or
     * "request failed" when it has none, becomes the exception text.
     */
    private fun <T> ResponseResult<T>.dataOrThrow(): T {
        val d = data
        if (!isSuccess || d == null) {
            throw IOException(message ?: "request failed")
        }
        return d
    }
}
