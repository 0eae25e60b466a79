/*
 * Reloads the ad list from AdRepo each time queryParams is given a new array.
 */
package com.seldatra.ilisten.pull.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.pull.ad.AdRepo

class PullAdViewModel(application: Application) : AndroidViewModel(application) {

    val queryParams = MutableLiveData<Array<String?>>()
    val adListResult = Transformations.switchMap(queryParams) {
        // The array needs at least four entries, with the first two non-null, or this throws.
        AdRepo.getAdListResult(it[0]!!, it[1]!!, it[2], it[3])
    }
}
