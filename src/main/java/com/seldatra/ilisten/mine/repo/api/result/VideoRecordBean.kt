/*
 * Carries one video playback position: the video, the chapter, the time offset and the last
 * update, all nullable.
 */
package com.seldatra.ilisten.mine.repo.api.result

class VideoRecordBean {
    var video_id:String? = null
    var chapter_id:String? = null
    var at_time:Long?= null
    var last_update_time:Long? = null
}
