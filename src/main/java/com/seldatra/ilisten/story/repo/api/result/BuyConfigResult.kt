/*
 * Extends BaseResult with four optional button settings, each a ListBean that carries a text and a
 * route string, both nullable.
 */
package com.seldatra.ilisten.story.repo.api.result

import base.BaseResult

class BuyConfigResult : BaseResult() {

    var vip_buy_btn: ListBean? = null
    var obj_buy_btn: ListBean? = null
    var pause_window_btn: ListBean? = null
    var audio_icon_bottom: ListBean? = null

    class ListBean {
        var text: String? = null
        var route: String? = null
    }
}
