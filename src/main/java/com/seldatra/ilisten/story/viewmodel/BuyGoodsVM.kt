/*
 * Loads the story detail for each id set on goodsIdInput through StoryRepo.getStoryDetail(id,
 * true) and exposes it as a PlayQueue in goodsResult.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.Resource
import app.story.model.PlayQueue
import com.seldatra.ilisten.story.repo.StoryRepo

class BuyGoodsVM(application: Application) : AndroidViewModel(application) {
    val goodsIdInput = MutableLiveData<String>()

    val goodsResult: LiveData<Resource<PlayQueue>> = goodsIdInput.switchMap {
        StoryRepo.getStoryDetail(
            it,
            true
        ).map {
            // Status, code and message pass through unchanged, so a response without data keeps
            // its state with null data.
            Resource(it.status, it.data?.toChapterVO(), it.code, it.message)
        }
    }

}
