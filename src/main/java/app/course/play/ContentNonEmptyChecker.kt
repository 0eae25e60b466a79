/*
 * Reports a playlist item as ready only when `findById` returns it with a non-empty URL.
 */
package app.course.play

import app.video.media.VideoMedia
import app.video.playlist.MediaPlaylist

class ContentNonEmptyChecker : MediaPlaylist<VideoMedia>() {
    override suspend fun awaitReady(itemId: String): Boolean {
        return !findById(itemId)?.url.isNullOrEmpty()
    }
}
