/*
 * Requests a story's detail from StoryApi by story id, with fixed extra arguments.
 */
package com.seldatra.ilisten.story.repo

import app.base.story.data.remote.api.StoryApi

private suspend inline fun storyDetailRequest(storyId: String, force: Boolean) = StoryApi.storyDetail(storyId, 0, "", true)
