/*
 * Holds a page of video history with its total count and page token, all nullable.
 */
package com.seldatra.ilisten.mine.repo.api.result

class VideoHistoryListResult {
    var total_num: Int? = null
    var page_token: String? = null
    var video_list: List<VideoListBean>? = null

}
