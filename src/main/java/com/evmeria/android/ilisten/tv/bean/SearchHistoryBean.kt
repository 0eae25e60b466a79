package com.evmeria.android.ilisten.tv.bean

/** A search the user made: its words and how they were entered ([language]). */
class SearchHistoryBean {
    var content: String? = null
    var language: Int = 0
}
