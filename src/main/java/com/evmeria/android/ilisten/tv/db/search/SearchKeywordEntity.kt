package com.evmeria.android.ilisten.tv.db.search

/** A hot word as kept in the search database, for a user. */
class SearchKeywordEntity {
    private var user: String? = null
    private var highlightValue: Int = 0
    private var word: String? = null

    val userId: String? get() = user
    val highlight: Int get() = highlightValue
    val keyword: String? get() = word

    fun setUserId(id: String?) {
        user = id
    }

    fun setHighlight(value: Int) {
        highlightValue = value
    }

    fun setKeyword(value: String?) {
        word = value
    }
}
