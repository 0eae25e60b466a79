/*
 * Loads ads from the shared repository with the same eight positional string arguments as the
 * banner path. It then reduces the list to one randomly chosen ad.
 */
package com.seldatra.android.ad.viewModel

import androidx.lifecycle.LiveData
import ad.repository.AdRepository
import app.ad.model.AdData
import app.repository.Resource
import app.viewmodel.transform.ResourceTransformation

class WelcomeFetcher:
    ResourceTransformation<Array<String?>, List<AdData>, AdData?>() {
    override fun load(args: Array<String?>): LiveData<Resource<List<AdData>>> {
        // Index 0 must be non-null, and indexes 6 and 7 must parse as integers when present, or
        // loading throws.
        return AdRepository.getInstance().loadAds(args[0]!!, args[1], args[2], args[3], args[4], args[5], args[6]?.toInt(), args[7]?.toInt()) as LiveData<Resource<List<AdData>>>
    }

    // picks one ad at random, or null when there is none
    override fun convert(result: List<AdData>): AdData? {
        return if ( result.isNotEmpty() ) result.random() else null
    }
}
