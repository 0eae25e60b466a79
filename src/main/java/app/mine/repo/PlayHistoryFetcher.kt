/*
 * Turns the video history into ProgressRecord objects and saves them, then reports success. The
 * conversion and the save both run on the IO dispatcher.
 */
package app.mine.repo

import app.BaseResultListener
import app.cache.model.ProgressRecord
import com.seldatra.ilisten.mine.repo.api.result.VideoHistoryListResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayHistoryFetcher(
    private val callback: BaseResultListener<Boolean>,
    private val result: VideoHistoryListResult?
) {
    suspend fun fetch() {
        withContext(Dispatchers.IO) {
            // mapNotNull drops history entries that have no video_info. A null result or a null
            // list skips the save.
            val lrs = result?.video_list?.mapNotNull { data ->
                data.video_info?.let {
                    ProgressRecord().apply {
                        // A missing video_id becomes an empty note, and a missing video_buy_type
                        // becomes position 1.
                        note = it.video_id ?: ""
                        position = it.video_buy_type ?: 1
                        title = it.video_name
                        subtitle = it.video_img
                        startTime = it.age_from
                        endTime = it.age_to
                        cover = it.video_intro
                        it.video_desc
                        url = it.html_intro_url
                    }
                }
            }
            lrs?.let {
                // The save is skipped when videoService has no value.
                VideoRepo.videoService.value?.saveVideos(it)
            }
            lrs
        }
        // The callback runs after the IO block returns and always gets true.
        callback.onSuccess(true)
    }
}
