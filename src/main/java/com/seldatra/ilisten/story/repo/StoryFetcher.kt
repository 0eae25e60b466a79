/*
 * Fetches a story by id through StoryApi.getStory, always with the same fixed extra arguments.
 */
package com.seldatra.ilisten.story.repo

import core.app.listen.story.repo.api.StoryApi

suspend fun StoryFetcher(storyId: String, force: Boolean) =
    StoryApi.getStory(storyId, 0, "", true)
