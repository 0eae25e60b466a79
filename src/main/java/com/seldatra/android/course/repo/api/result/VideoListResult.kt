/*
 * One page of list entries, with a total count and a page token.
 */
package com.seldatra.android.course.repo.api.result

class VideoListResult {
    var total_num: Int? = null
    var video_list: List<VideoListBean>? = null

    var page_token: String? = null

}
