/*
 * Describes one entry in a video list: a nested info bean plus a click count kept as a String and
 * a route URL.
 */
package com.seldatra.android.course.repo.api.result

class VideoListBean {
    var video_info: VideoInfoBean? = null
    var click_count: String? = null
    var route_url: String? = null

    /**
     * Unlike VideoInfoResult.VideoInfoBean, video_id is an Int here and video_buy_type defaults to
     * 1, so a missing buy type reads as the member case in its comment.
     */
    class VideoInfoBean {
        var video_buy_type:Int = 1//0:免费；1：会员; 2：付费
        var chapter_count: Int = 0//课程更新到第几集
        var chapter_total_count: Int? = null//课程总章节数
        var age_to: Int?= null//针对年龄：最大
        var html_intro_url: String? = null
        var video_img: String? = null
        var video_name: String? = null
        var video_id: Int = 0
        var video_icon: String? = null
        var age_from: Int?= null//针对年龄：最小
        var editor_comment: String? = null
        var video_type: Int?= null //视频类型 0：表示音频 1：表示视频。
        var video_tags: String? = null
        var video_intro: String? = null
        var video_desc: String? = null
        var total_time: Int? = null//总时长，单位:秒.如果没有为空
    }
}
