/*
 * Turns each posted StoryRoute into one repository list request. The choice depends on the route's
 * kind or URI path. Through switchMap, a new route replaces the previously observed source.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.ilisten.story.repo.StoryRepo
import app.repository.Resource
import app.story.model.ChapterGroup
import app.story.route.model.StoryRoute

class StoryListViewModel(application: Application) : AndroidViewModel(application) {
    val queryParams: MutableLiveData<StoryRoute> = MutableLiveData()

    /**
     * Branch order decides ties: a route that is both a category page and a topic page goes to
     * getCategoryList. A topic page whose path is exactly "/audio/list" goes to getAudioList.
     */
    val queryResult: LiveData<Resource<ChapterGroup>> = Transformations.switchMap(queryParams) { rt ->
        when {
            rt == null -> {
                AbsentLiveData.create()
            }
            rt.isCategoryPage() -> {
                StoryRepo.getCategoryList(rt)
            }
            // The path must match exactly, so "/audio/list/" or a route with no uri falls through
            // to the topic check.
            rt.uri?.path == "/audio/list" -> {
                StoryRepo.getAudioList(rt)
            }
            rt.isTopicPage() -> {
                StoryRepo.getTopicAudioList(rt)
            }
            else -> {
                // Routes that match no branch still replace the earlier source, so the previous
                // list result stops updating.
                AbsentLiveData.create()
            }
        }
    }

    // pub function
    fun setQueryParam(route: StoryRoute) {
        queryParams.postValue(route)
    }
}
