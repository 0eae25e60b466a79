/*
 * Builds an AdPreloader over the shared repository and its app config from a five-slot argument
 * array. It exposes the preloader's LiveData and passes the resulting AdConfig through unchanged.
 */
package com.seldatra.android.ad.viewModel

import androidx.lifecycle.LiveData
import ad.repository.AdPreloader
import ad.repository.AdRepository
import app.ad.model.AdConfig
import app.repository.Resource
import app.viewmodel.transform.ResourceTransformation

class PullFetcher :
    ResourceTransformation<Array<Any?>, AdConfig, AdConfig>() {
    /**
     * Slots 1 to 4 must hold Booleans or the casts throw, while a non-Int in slot 0 quietly
     * becomes null. The preloader receives them in the order 2, 3, 4, 0, 1.
     */
    override fun load(args: Array<Any?>): LiveData<Resource<AdConfig>> {
        val repo = AdRepository.getInstance()
        // args: [0] optional Int, [1]..[4] flags
        return AdPreloader(
            repo,
            args[2] as Boolean,
            args[3] as Boolean,
            args[4] as Boolean,
            args[0] as? Int,
            args[1] as Boolean,
            repo.appConfig
        )
            .liveData
    }

    override fun convert(result: AdConfig): AdConfig {
        return result
    }
}
