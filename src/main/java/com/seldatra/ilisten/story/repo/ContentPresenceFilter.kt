package com.seldatra.ilisten.story.repo

import app.module.story.data.model.ContentNaviCache

object ContentPresenceFilter : (ContentNaviCache?) -> Boolean {
    // True when the navigation data is missing, local-only or stale
    fun hasContent(content: ContentNaviCache?): Boolean {
        // Null or empty items count as missing even when the cache is fresh.
        return content == null || content.local || content.items.isNullOrEmpty() || content.stale
    }

    override fun invoke(p1: ContentNaviCache?): Boolean {
        return hasContent(p1)
    }
}
