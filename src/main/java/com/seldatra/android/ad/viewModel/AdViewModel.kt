/*
 * Loads an ad list on the IO dispatcher and publishes the loading, success and failure states
 * through adLiveData for observers. Each returned item is mapped by AdMapper with the request type
 * and the optional string transformer. Call setTransformer before loadAdData so that the mapping
 * uses it.
 */
package com.seldatra.android.ad.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import request.AdParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.AdRepository
import model.AdItem
import model.AdMapper
import app.repository.Resource

/**
 * 广告列表
 */
open class AdViewModel : ViewModel() {

    private var transformer: ((String) -> String)? = null

    val adLiveData = MutableLiveData<Resource<List<AdItem>>>()

    fun loadAdData(params: AdParams) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed here because the coroutine runs off the main thread, where
            // setValue would throw.
            adLiveData.postValue(Resource.loading())
            val res = AdRepository.loadAds(params.type, params.position, params.extras)

            if (res.isSuccess() && res.data != null) {
                val ads: List<AdItem>? = res.data?.takeIf { list ->
                    list != null
                }?.map { item ->
                    AdMapper.toAdItem(item, params.type, transformer)
                }?.filterNotNull()
                // Items that AdMapper maps to null are dropped, so an empty list still posts a
                // success state.
                adLiveData.postValue(Resource.success(ads))
            } else {
                adLiveData.postValue(Resource.failed(res.code, res.message, null))
            }
        }
    }

    fun setTransformer(transformer: ((String) -> String)?) {
        this.transformer = transformer
    }
}
