/*
 * On each invoke, returns the LiveData from StoryApi's getTopicInfo for the topic id given at
 * construction.
 */
package com.seldatra.ilisten.story.repo

import androidx.lifecycle.LiveData
import app.module.story.data.source.remote.StoryApi
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

class TopicInfoLiveLoader(private val topicId: String) :
    () -> LiveData<ResponseResult<TopicInfoResult>> {
    override fun invoke(): LiveData<ResponseResult<TopicInfoResult>> {
        return StoryApi.instance.getTopicInfo(topicId)
    }
}
