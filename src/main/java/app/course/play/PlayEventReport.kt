/*
 * Sends "audio_playcontrol" events for video playback: one for the end of a drag and one for a
 * stop. Both read the player's position, duration and current item. They differ only in event type
 * and in the extra drag time.
 */
package app.course.play

import app.AppInfo
import app.util.MediaUtils
import app.stat.event.EventBuilder

internal var playerId: String? = ""

/**
 * Reports the end of a drag; `second` is sent unchanged as "time".
 */
fun reportDragEnd(second: Long) {
    // Integer division truncates to whole seconds, so 61999 becomes 61.
    val curSec = VideoPlayerManager.getCurrentPosition()/1000
    val totalSec = VideoPlayerManager.getDuration()/1000
    // The current item is split into video and chapter ids; when there is no current item, both
    // are sent as empty strings.
    val (vid, cid) = VideoPlayerManager.getCurrentItem()?.run {
        MediaUtils.splitMediaId(this)
    } ?: Pair("", "")
    val builder = EventBuilder(
        AppInfo.application, "audio_playcontrol", "1", null
    ).also {
        it.put("obj_type", "video")
        it.putLong("total_time", totalSec)
        it.put("event_type", "endDragging")
        it.putLong("at_time", curSec)
        it.put("video_id", vid)
        it.put("chapter_id", cid)
        // "chapter_sec" repeats the total duration sent as "total_time".
        it.putLong("chapter_sec", totalSec)
        it.putLong("time", second)
    }
    builder.send()
}

/**
 * Reports a stop with the same fields as the drag event, except that it has no "time".
 */
fun reportStop() {
    val curSec = VideoPlayerManager.getCurrentPosition()/1000
    val totalSec = VideoPlayerManager.getDuration()/1000
    val (vid, cid) = VideoPlayerManager.getCurrentItem()?.run {
        MediaUtils.splitMediaId(this)
    } ?: Pair("", "")
    val builder = EventBuilder(
        AppInfo.application, "audio_playcontrol", "1", null
    ).also {
        it.put("obj_type", "video")
        it.putLong("total_time", totalSec)
        it.put("event_type", "stopped")
        it.putLong("at_time", curSec)
        it.put("video_id", vid)
        it.put("chapter_id", cid)
        it.putLong("chapter_sec", totalSec)
    }
    builder.send()
}
