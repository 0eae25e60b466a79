/*
 * Loads a ten-item ranking on the IO dispatcher and publishes it on rankStateFlow. Index 1 fetches
 * ranked videos and any other index fetches ranked audios; each raw item is converted into a
 * SearchRecommendItem. Every call starts its own coroutine without cancelling earlier ones, so the
 * last request to finish decides the state.
 */
package com.seldatra.ilisten.story.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.story.repo.RankRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.SearchRecommendItem
import model.SlipPage
import app.repository.Resource

class RankListVM: ViewModel() {
    // 排行数据
    private var rankState = MutableStateFlow<Resource<List<SearchRecommendItem>>>(Resource.loading())
    val rankStateFlow: StateFlow<Resource<List<SearchRecommendItem>>> = rankState.asStateFlow()

    fun loadRank(index: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            rankState.emit(
                if (index == 1) {
                    RankRepo().getRankVideos(size = 10).let { result ->
                        val data = result.data?.videos
                        if (result.isSuccess) {
                            // mapNotNull drops items the converter returns null for; if the
                            // response has no videos, success carries null.
                            Resource.success(data?.mapNotNull { item -> SlipPage.toVideoItem(item) })
                        } else {
                            // Even on failure, any videos in the response are converted and passed
                            // along with the code and message.
                            Resource.failed(result.code, result.message, data?.mapNotNull { item -> SlipPage.toVideoItem(item) })
                        }
                    }
                } else {
                    RankRepo().getRankAudios(size = 10).let { result ->
                        val data = result.data?.audios
                        if (result.isSuccess) {
                            Resource.success(data?.mapNotNull { item -> SlipPage.toAudioItem(item) })
                        } else {
                            Resource.failed(result.code, result.message, data?.mapNotNull { item -> SlipPage.toAudioItem(item) })
                        }
                    }
                }
            )
        }
    }
}
