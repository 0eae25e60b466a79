package com.evmeria.android.ilisten.tv.bean

/** A chapter's lyrics ([mm:ss.xx] timed lines), as the lyric call answers them. */
class LrcBean {
    var data: DataBean? = null

    class DataBean {
        var lyrics: String? = null
    }
}
