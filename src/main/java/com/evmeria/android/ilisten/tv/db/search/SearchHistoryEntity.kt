package com.evmeria.android.ilisten.tv.db.search

/** A search as kept in the search database. */
class SearchHistoryEntity {
    var content: String? = null
    var language: Int = 0
    var timestamp: Long = 0
    var type: Int = 0
    var status: Int = 0
}
