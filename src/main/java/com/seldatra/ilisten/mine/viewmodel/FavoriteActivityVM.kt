/*
 * Holds favorite-tab data for a screen: content tabs come from a router service, and tab labels
 * depend on a feature flag. selectTab maps a label to its position and publishes it through
 * selectedTab.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.service.ITimeFavoriteService
import config.FeatureFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import router.RouterHelper

class FavoriteActivityVM : ViewModel() {

    /**
     * Read once when the view model is built; it is an empty list when the service is missing.
     */
    var contentTabs =
        RouterHelper.getService(ITimeFavoriteService::class.java)?.getFavoriteTimes() ?: listOf()

    fun selectTab(contentType: String) {
        viewModelScope.launch {
            // An unknown label gives -1 and is ignored, so selectedTab keeps its previous value.
            val index = tabNames.indexOf(contentType)
            if (index >= 0 && index < tabNames.size) {
                selectedTab.emit(index)
            }
        }
    }

    val selectedTab = MutableStateFlow(0)

    /**
     * "V" exists only when video is enabled, so "W" is at index 2 with video and at index 1
     * without it.
     */
    val tabNames by lazy {
        if (FeatureFlags.isVideoEnabled()) {
            listOf("A", "V", "W")
        } else {
            listOf("A", "W")
        }
    }
}
