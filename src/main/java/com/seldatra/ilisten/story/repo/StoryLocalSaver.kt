/*
 * Writes a story result through the DAO as story, then chapter list, then goods; a null result
 * writes nothing.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.ilisten.story.repo.api.result.StoryResult
import com.seldatra.ilisten.story.repo.local.StoryDBHelper

suspend fun StoryLocalSaver(result: StoryResult?) {
    if (result == null) {
        return
    }
    StoryDBHelper.getDao().insertStory(result.toStory())
    StoryDBHelper.getDao().insertChapters(result.toChapterList())
    StoryDBHelper.getDao().insertGoods(result.toGoods())
}
