/*
 * Treats a hot-key holder as empty when it is null or has null or no entries.
 */
package com.seldatra.ilisten.story.repo

import app.story.model.ChapterIndex as HotKeyListHolder

object EmptyHotKeyPredicate {
    fun isEmpty(holder: HotKeyListHolder?): Boolean {
        return holder == null || holder.entries.isNullOrEmpty()
    }
}
