/*
 * Creates one private PullFetcher for each view model instance.
 */
package com.seldatra.android.ad.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class PullViewModel(application: Application) : AndroidViewModel(application) {
    private val pullFetcher = PullFetcher()
}
