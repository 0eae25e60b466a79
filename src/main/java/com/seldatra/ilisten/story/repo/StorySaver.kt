/*
 * Persists a story result through chapterDao as story, then chapters, then goods; a null result
 * writes nothing.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.ilisten.story.repo.api.result.StoryResult
import com.seldatra.ilisten.story.repo.local.StoryDBHelper

suspend fun StorySaver(result: StoryResult?) {
    if (result == null) return

    StoryDBHelper.chapterDao.saveStory(result.toStory())
    StoryDBHelper.chapterDao.saveChapters(result.toChapterList())
    StoryDBHelper.chapterDao.saveGoods(result.toGoods())
}
