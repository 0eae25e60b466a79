/*
 * Builds a singleton repository that fetches ads through AdRequest and exposes the outcome as a
 * LiveData of a single AdItem. getAdListResult hands networkResource an api block that performs
 * the request and a map block that converts the returned list. The app service is looked up
 * separately and lazily.
 */
package com.seldatra.ilisten.pull.repo

import androidx.lifecycle.LiveData
import core.app.feature.base.repo.BaseRepo
import core.app.feature.data.ad.api.AdRequest
import core.app.feature.data.ad.model.AdItem
import app.repository.Resource
import core.app.framework.model.resource.networkResource
import core.common.router.core.launcher.ServiceManager
import com.seldatra.ilisten.pull.repo.api.result.AdResult
import com.seldatra.ilisten.service.IAppService

public object PullADRepo : BaseRepo() {
    /**
     * The lookup in ServiceManager runs on the first read of appService rather than when the
     * object is initialized.
     */
    private val appServiceLazy = lazy<IAppService> {
        ServiceManager.getInstance().getService(IAppService::class.java)
    }

    private val appService: IAppService
        get() = appServiceLazy.value

    public fun getAdListResult(
        positions: String,
        type: String,
        audioId: String?,
        goodId: String?,
    ): LiveData<Resource<AdItem>> {
        return networkResource<List<AdResult>, AdItem> {
            api = {
                val adRequest = AdRequest()
                adRequest.fetchAds(positions, type, audioId, goodId, 10)
            }
            // Only the first ad of the list is shown
            map { list: List<AdResult>? ->
                var item: AdItem? = null
                // A null list or an empty list leaves item null, so the resource carries a null
                // AdItem. A list of three results yields an item built from index 0 alone.
                list?.let {
                    if (it.isNotEmpty()) {
                        val ad = it[0]
                        item = AdItem()
                        item!!.advId = ad.adv_id
                        item!!.image = ad.image
                        item!!.url = ad.url
                        item!!.ruleId = ad.rule_id
                    }
                }
                item
            }
        }
    }
}
