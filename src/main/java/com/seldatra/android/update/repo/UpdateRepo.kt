/*
 * Turns a network update check into LiveData. refresh posts to refreshTrigger, and switchMap then
 * swaps in a new getUpdateInfo request, so observers of observeUpdateInfo see only the latest
 * fetch and nothing before the first refresh.
 */
package com.seldatra.android.update.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import app.repository.Resource
import com.seldatra.android.update.model.UpdateInfo
import com.seldatra.android.update.repo.api.UpdateApi
import com.seldatra.android.update.repo.api.result.UpdateInfoResult
import com.seldatra.base.framework.repo.BaseRepo

object UpdateRepo : BaseRepo() {
    var refreshTrigger = MutableLiveData<Int>()

    // Every value posted to refreshTrigger starts a new request
    private val updateInfo: LiveData<Resource<UpdateInfo>> =
        refreshTrigger.switchMap { getUpdateInfo() }

    fun observeUpdateInfo(): LiveData<Resource<UpdateInfo>> {
        return updateInfo
    }

    fun getUpdateInfo(): LiveData<Resource<UpdateInfo>> {
        return networkResource<UpdateInfoResult.DataBean, UpdateInfo> {
            this.api = {
                UpdateApi.fetch()
            }
            // Yields null when the response has no data or no version_info.
            this.convert = res@{ data ->
                val info = data?.version_info ?: return@res null
                UpdateInfo().apply {
                    version = info.version
                    downloadUrl = info.download_url
                    // Only an upgrade_status of 2 sets forceUpdate; any other value gives false.
                    forceUpdate = (info.upgrade_status == 2)
                    newFeature = info.new_feature
                    size = info.size
                }
            }
        }
    }

    fun refresh() {
        // The value itself is ignored, and repeating 1 still triggers.
        refreshTrigger.postValue(1)
    }

}
