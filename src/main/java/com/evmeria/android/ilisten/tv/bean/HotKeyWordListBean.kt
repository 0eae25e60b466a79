package com.evmeria.android.ilisten.tv.bean

/** The hot words, as the hot-word call answers them. */
class HotKeyWordListBean {
    var data: List<HotKeyWordBean>? = null
}
