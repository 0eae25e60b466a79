package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.Resource
import app.story.model.NavSection
import com.seldatra.ilisten.story.repo.StoryRepo

class ListenBookVM(application: Application) : AndroidViewModel(application) {
    var hasContent = false
    /**
     * Stays true until naviList is observed and emits once.
     */
    var loading = true
    val bookId = MutableLiveData<String>()
    // Each new id reloads the navigation list; every result ends loading and records whether it has entries
    val naviList: LiveData<Resource<NavSection>> = bookId.switchMap { id ->
        StoryRepo.getContentNaviList(id).map {
            // False on failure or when data or items are null or empty; only a successful result
            // with entries counts.
            hasContent = it.isSuccess() && it.data?.items?.isNotEmpty() == true
            loading = false
            it
        }
    }
}
