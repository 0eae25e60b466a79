package com.evmeria.android.ilisten.tv.bean

/** What a redeemed code gave, as the redeem call answers it. */
class RedeemResultBean {
    var code: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var goods_name: String? = null
    }
}
