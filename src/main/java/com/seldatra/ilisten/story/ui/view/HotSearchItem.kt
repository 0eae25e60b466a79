package com.seldatra.ilisten.story.ui.view

/**
 * An entry of the hot-search bubbles: a link to open, or else a key to search for.
 */
interface HotSearchItem {
    /** Route link the entry opens; null or empty when it has none. */
    fun data(): String?

    /** Key searched for when the entry has no link. */
    fun defaultSearchKey(): String?
}
