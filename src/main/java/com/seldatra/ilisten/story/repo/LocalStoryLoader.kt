/*
 * Returns a suspend loader that reads the story with the given id from the local StoryDBHelper
 * DAO.
 */
package com.seldatra.ilisten.story.repo

import com.seldatra.ilisten.story.repo.local.StoryDBHelper

fun LocalStoryLoader(
    id: String,
    forceRefresh: Boolean,
): suspend () -> Any? {
    return {
        StoryDBHelper.helper.dao.getStory(id)
    }
}
