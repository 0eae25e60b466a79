/*
 * Holds four optional button configurations, each a text and route pair, read into a BaseResult
 * subclass.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

class BuyConfigResult:BaseResult(){
    // 左侧列表右下角-->看课表按钮
    var obj_buy_btn: Config? = null
    // 右侧视频列表左上角-->其他课表按钮
    var video_top: Config? = null
    // 暂停弹窗-->课表-->立刻开通按钮
    var pause_window_btn: Config? = null
    // 左侧列表右下角-->开会员按钮
    var vip_buy_btn: Config? = null

    class Config{
        var text: String? = null
        var route: String? = null
    }

}
