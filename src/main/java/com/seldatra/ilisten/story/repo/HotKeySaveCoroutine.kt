/*
 * Turns a hot-key list result into entities, keeping only items with a non-empty keyword, and
 * inserts them through StoryRepo's hotKeyDao.
 */
package com.seldatra.ilisten.story.repo

import app.story.cache.entity.HotKeyEntity
import com.seldatra.ilisten.story.repo.api.result.HotKeyListResult

suspend fun HotKeySaveCoroutine(result: HotKeyListResult?) {
    val list = result?.let { list ->
        val out = ArrayList<HotKeyEntity>()
        list.data?.forEach { item ->
            val keyword = item.keyword
            // Entries without a keyword are skipped
            if (!keyword.isNullOrEmpty()) {
                val hotKey = HotKeyEntity()
                hotKey.keyword = keyword
                hotKey.highlight = item.is_highlight
                out.add(hotKey)
            }
        }
        out
    }
    // A null result skips the insert, but a null data list still inserts an empty list.
    if (list != null) {
        StoryRepo.hotKeyDao.insertHotKeys(list)
    }
}
