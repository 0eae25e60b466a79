package com.seldatra.android.course.repo.api.result

import base.BaseResult

import com.google.gson.annotations.SerializedName

/*videoshowinfo*/
// 视频基本信息
data class VideoInfoResult2(
    // 视频id
    @SerializedName("video_id")
    var video_id: String?,

    // 视频名称
    @SerializedName("video_name")
    var video_name: String?,

    // 视频简介
    @SerializedName("video_intro")
    var video_intro: String?,

    // 视频封面,音频封面
    @SerializedName("video_img")
    var video_img: String?,

    // 视频标签
    @SerializedName("video_tags")
    var video_tags: String?,

    // 视频网页链接
    @SerializedName("html_intro_url")
    var html_intro_url: String?,

    // 购买类型
    @SerializedName("buy_type")
    var buy_type: Int?,

    @SerializedName("content_type")
    var content_type: String?,

    ) : BaseResult()
