/*
 * Writes the story, its chapters and its goods to the local database in that order; a null
 * receiver does nothing.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.ilisten.story.repo.api.result.CourseInfoResult
import com.seldatra.ilisten.story.repo.local.StoryDBHelper

suspend fun CourseInfoResult.DataBean?.saveCourse() {
    this ?: return

    StoryDBHelper.getDao().insertStory(toStory())
    StoryDBHelper.getDao().insertChapters(toChapterList())
    StoryDBHelper.getDao().insertGoods(this.toGoods())
}
