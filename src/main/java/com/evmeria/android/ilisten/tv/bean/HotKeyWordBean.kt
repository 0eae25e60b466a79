package com.evmeria.android.ilisten.tv.bean

/** A word many search for now; highlighted ones are shown in colour. */
class HotKeyWordBean {
    var keyword: String? = null
    var is_highlight: Int = 0
}
