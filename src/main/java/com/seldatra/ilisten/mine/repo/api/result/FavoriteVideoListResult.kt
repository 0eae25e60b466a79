/*
 * Holds a page of favorite videos with their total count and page token, all nullable.
 */
package com.seldatra.ilisten.mine.repo.api.result

class FavoriteVideoListResult {
    var total_num: Int? = null
    var video_list: List<VideoListBean>? = null
    var page_token: String? = null
}
