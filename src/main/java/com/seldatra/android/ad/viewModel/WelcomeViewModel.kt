/*
 * Holds one WelcomeFetcher per view model, typed as the base transformation whose output is a
 * single nullable ad.
 */
package com.seldatra.android.ad.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.ad.model.AdData
import app.viewmodel.transform.ResourceTransformation

class WelcomeViewModel(application: Application) : AndroidViewModel(application) {
    val welcomeSource: ResourceTransformation<Array<String?>, List<AdData>, AdData?> = WelcomeFetcher()
}
