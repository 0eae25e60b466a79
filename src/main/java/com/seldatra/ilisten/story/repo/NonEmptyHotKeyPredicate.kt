package com.seldatra.ilisten.story.repo

import core.app.listen.story.model.HotKeyListHolder

object NonEmptyHotKeyPredicate {
    fun isValid(holder: HotKeyListHolder?): Boolean {
        // True when holder is null or its items are null or empty.
        return holder == null || holder.items.isNullOrEmpty()
    }
}
