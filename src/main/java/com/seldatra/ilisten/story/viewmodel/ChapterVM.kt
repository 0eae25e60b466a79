/*
 * Exposes one story's chapters, keyed by storyIdInput, in two forms: a LiveData Resource of
 * ChapterRecord rows that carries status, and a Flow of ChapterEntry lists. Each form calls
 * StoryRepo.getStoryDetail(id, false) separately, and Factory seeds the id at creation so both
 * start with it.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import chapter.ChapterEntry
import com.seldatra.android.AppContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.repository.Resource
import app.story.model.ChapterRecord
import com.seldatra.ilisten.story.repo.StoryRepo

class ChapterVM(application: Application) : AndroidViewModel(application) {
    val storyIdInput = MutableLiveData<String>()

    val chapterResult: LiveData<Resource<List<ChapterRecord>>> = storyIdInput.switchMap {
        StoryRepo.getStoryDetail(it, false).map {
            // Chapters stay null when the detail or its chapter list is missing, while status,
            // code and message are still copied through.
            val chapters = it.data?.chapters?.map {
                it.toItemVO()
            }
            Resource(it.status, chapters, it.code, it.message)
        }
    }

    /** The story's chapters as rows of the detail's chapter list (null while none are loaded). */
    val chapterList: Flow<List<ChapterEntry>?> = storyIdInput.switchMap {
        StoryRepo.getStoryDetail(it, false)
    }.asFlow().map { res -> res.data?.chapters?.map { ChapterEntry.from(it) } }

    /** Creates the chapter list of one story. */
    class Factory(private val storyId: String) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and sets storyIdInput with setValue, so it must run on the
         * main thread and is only correct when ChapterVM is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ChapterVM(AppContext.getApplication()).also { it.storyIdInput.value = storyId } as T
    }

}
