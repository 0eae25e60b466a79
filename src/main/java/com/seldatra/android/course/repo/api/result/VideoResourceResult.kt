package com.seldatra.android.course.repo.api.result

import base.BaseResult

/**
 * VideoPlayUrl
 *
 */
// 视频播放地址
data class VideoResourceResult(
    //分辨率名称
    var name: String?,

    // 播放地址
    var play_url: String?,

    // 分辨率key
    var key: String?,

    // 是否是默认分辨率
    var default: Boolean?,
) : BaseResult()
