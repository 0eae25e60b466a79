package com.seldatra.ilisten.story.repo

import android.os.SystemClock
import core.app.listen.story.model.HotKeyListHolder

suspend fun SearchHotkeyLoader(): HotKeyListHolder? {
    val list = StoryRepo.chapterDao.getAll() ?: return null

    // Returns an empty holder, not null, when no stored key is recent enough.
    return HotKeyListHolder().apply {
        items = mutableListOf()
        // Timestamps use elapsedRealtime, which restarts at boot; entries stamped later than now
        // are dropped.
        list.forEach {
            // keep only hot keys stored within the last five minutes
            if (it.timestamp <= SystemClock.elapsedRealtime() && ((SystemClock.elapsedRealtime() - it.timestamp) <= 5 * 60 * 1000)) {
                items.add(HotKeyListHolder.HotKeyItem().apply {
                    keyword = it.keyword
                })
            }
        }
    }
}
