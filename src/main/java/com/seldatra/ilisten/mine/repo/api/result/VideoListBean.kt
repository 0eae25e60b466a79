/*
 * Maps one video list entry: a click count, a route string and a nested VideoInfo. VideoInfo holds
 * the video's text, images, chapter counts, age range, tags and type codes, and every field is
 * nullable.
 */
package com.seldatra.ilisten.mine.repo.api.result

class VideoListBean {
    var click_count: String? = null
    var video_info: VideoInfo? = null
    var route_url: String? = null

    class VideoInfo {
        var video_intro: String? = null
        var video_desc: String? = null
        var chapter_total_count: Int? = null
        var chapter_count: Int? = null// 已上线章节数
        var video_icon: String? = null
        /**
         * The age bounds are separate nullable values, and nothing here makes age_from stay at or
         * below age_to.
         */
        var age_from: Int? = null
        var age_to: Int? = null
        var video_tags: String? = null
        var video_id: String? = null
        var video_name: String? = null
        var video_type: Int? = null
        var video_buy_type: Int? = null
        var total_time: Int? = null
        var html_intro_url: String? = null
        var video_img: String? = null
        var editor_comment: String? = null
    }
}
