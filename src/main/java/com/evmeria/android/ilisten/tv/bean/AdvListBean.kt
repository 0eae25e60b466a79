package com.evmeria.android.ilisten.tv.bean

/** Ads of the home screen, as the ads call answers them. */
class AdvListBean {
    var data: List<DataBean>? = null

    class DataBean {
        var adv_id: Int = 0
        var image: String? = null
        /** A link of the TV app, opened through Router. */
        var url: String? = null
    }
}
