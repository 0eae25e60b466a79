/*
 * Converts a video list result into a ChannelGroup holding one Channel for each entry that carries
 * video info, and returns null for a null result.
 */
package app.course.flow

import app.player.config.Channel
import app.player.config.ChannelGroup
import com.seldatra.android.course.repo.api.result.VideoListResult

class VideoListMapper : (VideoListResult?) -> ChannelGroup? {
    override fun invoke(result: VideoListResult?): ChannelGroup? {
        return if (result == null) {
            null
        } else ChannelGroup().apply {
            name = result.page_token
            // A null video list leaves channels unset instead of assigning an empty list.
            result.video_list?.let { videoList ->
                val items = arrayListOf<Channel>()
                videoList.forEach {
                    // Entries lacking video info are skipped, so five entries with two missing
                    // give three channels.
                    val info = it.video_info ?: return@forEach
                    items.add(
                        Channel().apply {
                            number = info.video_id
                            name = info.video_img
                            code = info.video_name
                            logo = info.video_intro
                            mode = info.video_buy_type
                            rank = info.chapter_count
                            // The tag comes from the entry, not from its video info.
                            tag = it.route_url
                        }
                    )
                }
                channels = items
            }
        }
    }
}
