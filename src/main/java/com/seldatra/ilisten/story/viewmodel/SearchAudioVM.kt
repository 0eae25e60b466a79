/*
 * Runs two separate request chains for a search screen. An Int? pair in searchParams reloads hot
 * keys, and a SearchKeyword in keywordParams reloads the audio list for that keyword. Each result
 * uses switchMap, so only the LiveData for the latest parameter is observed. searchSource shares
 * no state with either chain.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seldatra.ilisten.story.repo.StoryRepo
import app.repository.Resource
import app.viewmodel.transform.LoadRequest
import app.story.cache.entity.SearchHistoryEntity
import app.story.route.model.SearchKeyword
import app.story.flow.SearchHistorySource
import app.story.model.ChapterGroup
import app.story.model.ChapterIndex
import app.story.model.ImageInfo

class SearchAudioVM(application: Application) : AndroidViewModel(application) {

    /**
     * Index 0 must be non-null and index 1 may be null; both are passed through to
     * getHotKeys.
     */
    val searchParams: MutableLiveData<Array<Int?>> = MutableLiveData()

    val searchResult: LiveData<Resource<ChapterIndex>> = Transformations.switchMap(searchParams) {
        StoryRepo.getHotKeys(it[0]!!, it[1])
    }

    val searchSource: LoadRequest<List<SearchHistoryEntity>, List<ImageInfo>> = SearchHistorySource()

    val keywordParams: MutableLiveData<SearchKeyword> = MutableLiveData()
    val keywordResult: LiveData<Resource<ChapterGroup>> = Transformations.switchMap(keywordParams){
        StoryRepo.getSearchAudioList(it.keyword, it.suggestion)
    }

    fun search(searchParm: SearchKeyword) {
        // postValue can be called from any thread. If several keywords are posted before the main
        // thread runs, only the last one reaches keywordResult.
        keywordParams.postValue(searchParm)
    }
}
