/*
 * Maps the current user's paged conversation entities to ConvItem objects and caches the resulting
 * paged stream in the ViewModel's scope for the UI to collect.
 */
package com.seldatra.slip.vm

import app.account.AccountManager
import com.seldatra.slip.model.ConvItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import com.seldatra.slip.repo.ConvRepo
import kotlinx.coroutines.flow.map

class ConvListVM : ViewModel() {
    private val repoLazy = lazy { ConvRepo() }
    val repo by repoLazy

    /**
     * The user id is read once when the ViewModel is built, so a later account switch does not
     * change this list.
     */
    val pagingConvList =
        repo
            .pagingConvEntities(AccountManager.currentUserId())
            .map { pagingData ->
                pagingData.map { ConvItem.fromEntity(it) }
            }.cachedIn(viewModelScope)
}
