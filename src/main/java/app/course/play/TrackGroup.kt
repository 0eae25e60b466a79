/*
 * Groups video media under a name, keyed by integer, with one marked current.
 */
package app.course.play

import androidx.collection.ArrayMap
import app.video.media.VideoMedia

class TrackGroup {
    var name: String? = null
    var current: VideoMedia? = null
    var items: ArrayMap<Int, VideoMedia> = ArrayMap()
}
