/*
 * Exposes a panel's chapter page as LiveData: setting panelQuery runs StoryRepo.getPanelList, and
 * each mapped result updates the plain hasContent and loading flags.
 */
package com.seldatra.ilisten.story.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.repository.Resource
import app.story.model.ChapterPage
import app.story.route.model.TextHolder
import com.seldatra.ilisten.story.repo.StoryRepo

class PanelContentVM(application: Application) : AndroidViewModel(application) {
    /**
     * False on failure, null data or an empty item list; updates only while panelList is observed.
     */
    var hasContent = false
    /**
     * Nothing sets this back to true when panelQuery changes.
     */
    var loading = true
    val panelQuery = MutableLiveData<TextHolder>()
    // Each new query reloads the panel list; every result ends loading and records whether it has entries
    val panelList: LiveData<Resource<ChapterPage>> = panelQuery.switchMap { query ->
        StoryRepo.getPanelList(query).map {
            hasContent = it.isSuccess() && it.data?.items?.isNotEmpty() == true
            loading = false
            it
        }
    }
}
