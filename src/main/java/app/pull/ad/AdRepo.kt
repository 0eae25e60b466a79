/*
 * Builds the ad query for a position and exposes its outcome as LiveData of Resource.
 * getAdListResult fills a ResourceRequest with a remote fetch and AdMapper, then runs the fetch in
 * a liveData block. That block feeds a MediatorLiveData, which first holds loading and then holds
 * one success or failure.
 */
package app.pull.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import app.misc.Placeholder
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.pull.ad.model.AdDetail
import app.pull.ad.type.AdResultTypeToken
import app.repository.Resource
import app.repository.ResourceRequest
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.pull.repo.api.result.AdResult
import com.seldatra.ilisten.service.IAppService

object AdRepo : Placeholder() {
    val adService = lazy {
        ARouter.getInstance()
            .navigation(IAppService::class.java)
    }

    /**
     * Loads the ads of [position]; the resource carries the first ad of the list (AdMapper), or
     * null when the list is empty.
     */
    fun getAdListResult(
        position: String,
        type: String,
        audioId: String?,
        goodId: String?
    ): LiveData<Resource<AdDetail?>> {
        val action = ResourceRequest<AdDetail?, List<AdResult>?>().apply {
            // The request asks for up to 10 ads, but only the first one survives AdMapper.
            remoteFetch = {
                val request = HttpRequest("https://api.service.example", "inner4/ad")
                request.putString("position", position)
                request.putString("type", type)
                request.putString("audio_id", audioId)
                request.putString("good_id", goodId)
                request.putInt("limit", 10)
                SuspendRequester.get(request, AdResultTypeToken().type)
            }
            mapResult(AdMapper)
        }
        val remote = liveData { fetchAdList(action) }
        val result = MediatorLiveData<Resource<AdDetail?>>()
        // Observers see loading with no data until the fetch answers.
        result.value = Resource.loading(null)
        result.addSource(remote) { response ->
            result.removeSource(remote)
            // On success the raw list goes through action.mapper, so an empty list gives success
            // with null data; on failure the code and message are carried over with no data.
            if (response.isSuccess) {
                result.value = Resource.success(action.mapper(response.data))
            } else {
                result.value = Resource.failed(response.code, response.message, null)
            }
        }
        // The mediator is wrapped in a liveData builder, so remote is observed and the request
        // sent only once the returned LiveData has an active observer.
        return liveData { forwardSource(result) }
    }
}
