/*
 * Adds a hot-key request to the inherited voice view model. Each array posted to speechParams
 * makes speechResult switch to a new StoryRepo.getHotKeys source. Index 0 is unwrapped with !!, so
 * a null there throws.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seldatra.ilisten.base.speech.viewmodel.VoiceViewModel
import com.seldatra.ilisten.story.repo.StoryRepo
import app.repository.Resource
import app.story.model.ChapterIndex

class SpeechViewModel(application: Application) : VoiceViewModel(application) {
    val speechParams: MutableLiveData<Array<Int?>> = MutableLiveData()
    val speechResult: LiveData<Resource<ChapterIndex>> = Transformations.switchMap(speechParams) {
        StoryRepo.getHotKeys(it[0]!!, it[1])
    }
}
