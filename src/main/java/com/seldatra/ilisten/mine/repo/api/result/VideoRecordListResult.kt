/*
 * Holds one page of video play history, a token for fetching the next page and a total count.
 */
package com.seldatra.ilisten.mine.repo.api.result

class VideoRecordListResult {
    var page_token: String? = null
    var video_play_history_list: MutableList<VideoPlayHistoryListBean>? = null
    var total_num: Int? = null

    class VideoPlayHistoryListBean {
        var video_id: String? = null
        /**
         * chapter_id is an Int here but a String in VideoRecordBean, so moving values between the
         * two needs a conversion.
         */
        var chapter_id: Int? = null
        var at_time: Long? = null
        var last_update_time: Long? = null
        var create_time: String? = null
        var update_time: String? = null
    }
}
