/*
 * Holds one BannerFetcher per view model instance, typed as the base transformation that takes a
 * string array and yields an ad list.
 */
package com.seldatra.android.ad.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.ad.model.AdData
import app.viewmodel.transform.ResourceTransformation

class BannerViewModel(application: Application) : AndroidViewModel(application) {
    val bannerSource: ResourceTransformation<Array<String?>, List<AdData>, List<AdData>> = BannerFetcher()
}
