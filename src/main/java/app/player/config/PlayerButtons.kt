/*
 * A record with four fixed button slots, each holding optional text and action strings.
 */
package app.player.config

import app.model.Record

/**
 * 播放器按钮配置
 *
 */
class PlayerButtons : Record() {
    val videoTop = ButtonItem()       // 视频上方
    val vipBuyBtn = ButtonItem()      // VIP购买按钮
    val objBuyBtn = ButtonItem()      // 对象购买按钮
    val pauseWindowBtn = ButtonItem() // 暂停窗口按钮

    class ButtonItem {
        var text: String? = null
        var action: String? = null
    }
}
