/*
 * Turns stored hot keys into a holder of names; a null DAO result gives null, and no fresh keys
 * gives a holder with empty entries.
 */
package com.seldatra.ilisten.story.repo

import android.os.SystemClock
import app.story.model.ChapterIndex as HotKeyListHolder

suspend fun SearchHotkeyLoader(): HotKeyListHolder? {
    val list = StoryRepo.hotKeyDao.getAll() ?: return null

    return HotKeyListHolder().apply {
        entries = mutableListOf()
        list.forEach {
            // keep only hot keys stored within the last five minutes
            if (it.updatedAt <= SystemClock.elapsedRealtime() && ((SystemClock.elapsedRealtime() - it.updatedAt) <= 5 * 60 * 1000)) {
                entries.add(HotKeyListHolder.ChapterIndexEntry().apply {
                    name = it.keyword
                })
            }
        }
    }
}
