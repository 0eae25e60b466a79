/*
 * Loads a list of ads from the shared AdRepository using positional string arguments and passes
 * that list on unchanged.
 */
package com.seldatra.android.ad.viewModel

import androidx.lifecycle.LiveData
import ad.repository.AdRepository
import app.ad.model.AdData
import app.repository.Resource
import app.viewmodel.transform.ResourceTransformation

class BannerFetcher:
    ResourceTransformation<Array<String?>, List<AdData>, List<AdData>>() {
    override fun load(args: Array<String?>): LiveData<Resource<List<AdData>>> {
        // The array needs at least eight slots. Index 0 must be non-null or !! throws, and indexes
        // 6 and 7 must parse as integers when present.
        return AdRepository.getInstance().loadAds(args[0]!!, args[1], args[2], args[3], args[4], args[5], args[6]?.toInt(), args[7]?.toInt()) as LiveData<Resource<List<AdData>>>
    }

    override fun convert(result: List<AdData>): List<AdData> {
        return result
    }
}
