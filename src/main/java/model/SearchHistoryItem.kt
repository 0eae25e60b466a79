package model

import vo.HotTag

/**
 * A keyword the user searched before, as the search page's history lists it.
 */
data class SearchHistoryItem(val keyword: String) : HotTag {
    override fun keyword(): String? = keyword
}
