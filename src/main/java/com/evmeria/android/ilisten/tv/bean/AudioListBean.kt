package com.evmeria.android.ilisten.tv.bean

/** A page of audios, with the token of the next page (none: the last page). */
class AudioListBean {
    var data: DataBean? = null

    class DataBean {
        var list: List<AudioBean>? = null
        var page_token: String? = null
    }
}
