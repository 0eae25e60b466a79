/*
 * Each PageState given to submitParams starts a StoryRepo.getAuthAudioList load, and authList
 * follows only the newest one because switchMap drops the previous source.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.repository.Resource
import app.story.model.ChapterGroup
import app.story.route.model.PageState
import com.seldatra.ilisten.story.repo.StoryRepo

class AuthListVM(application: Application) : AndroidViewModel(application) {
    val authInput = MutableLiveData<PageState>()

    val authList: LiveData<Resource<ChapterGroup>> = authInput.switchMap { params ->
        StoryRepo.getAuthAudioList(params)
    }

    fun submitParams(params: PageState) {
        // postValue works from any thread, and several posts made before it dispatches collapse
        // into the last one.
        authInput.postValue(params)
    }
}
