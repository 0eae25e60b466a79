/*
 * Requests the current host's class endpoint, passing the story id as audio_id with the shared
 * request options.
 */
package com.seldatra.ilisten.story.repo

import core.app.base.network.ApiRequest
import core.app.base.network.HttpClient
import core.app.story.api.config.ApiConfig
import core.app.story.data.repo.type.StoryClassTypeToken

internal suspend fun requestAudioList(storyId: String) = ApiRequest(ApiConfig.current().host(), "inner4/ilisten/class").apply {
    addParam("audio_id", storyId)
    options = ApiConfig.requestOptions()
}.let {
    // The type token gives HttpClient the response type to parse into.
    val type = StoryClassTypeToken().type
    HttpClient.request(it, type)
}
