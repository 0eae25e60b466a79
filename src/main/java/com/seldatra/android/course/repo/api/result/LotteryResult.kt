/*
 * Lottery counters: draws already used and the maximum allowed.
 */
package com.seldatra.android.course.repo.api.result

import base.BaseResult

class LotteryResult:BaseResult() {
    // 已抽次数
    var current_draw_num:Int = 0
    // 最大抽奖次数
    var max_draw_num:Int = 0
}
