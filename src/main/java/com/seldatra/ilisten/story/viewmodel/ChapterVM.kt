package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.Resource
import app.story.model.ChapterRecord
import com.seldatra.ilisten.story.repo.StoryRepo

class ChapterVM(application: Application) : AndroidViewModel(application) {
    val storyIdInput = MutableLiveData<String>()

    val chapterResult: LiveData<Resource<List<ChapterRecord>>> = storyIdInput.switchMap {
        StoryRepo.getStoryDetail(it, false).map {
            // chapters is null when the detail has no data or no chapter list. The Resource then
            // carries null data with the source status.
            val chapters = it.data?.chapters?.map {
                it.toItemVO()
            }
            Resource(it.status, chapters, it.code, it.message)
        }
    }

}
