/*
 * Holds two unrelated switchMap chains keyed by a topic. Posting a StoryRoute reloads that topic's
 * audio list, and setting topicId reloads its share info. Callers must feed both inputs
 * separately, because neither is derived from the other.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seldatra.ilisten.story.repo.StoryRepo
import app.repository.Resource
import app.story.model.ChapterGroup
import app.story.model.ShareInfo
import app.story.route.model.StoryRoute

class TopicListViewModel(application: Application) : AndroidViewModel(application) {

    val topicParams: MutableLiveData<StoryRoute> = MutableLiveData()

    val topicResult: LiveData<Resource<ChapterGroup>> = Transformations.switchMap(topicParams) {
        StoryRepo.getTopicAudioList(it)
    }

    fun setTopicParam(route: StoryRoute) {
        topicParams.postValue(route)
    }

    /**
     * topicId has no setter method, so callers assign it directly. topicDetail refetches only
     * after a new id arrives.
     */
    val topicId: MutableLiveData<String> = MutableLiveData()

    val topicDetail: LiveData<Resource<ShareInfo>> = Transformations.switchMap(topicId) {
        StoryRepo.getTopicInfo(it)
    }
}
