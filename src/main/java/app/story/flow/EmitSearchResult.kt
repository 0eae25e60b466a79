package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.SearchAudioListNetworkResource

suspend fun LiveDataScope<Boolean>.emitSearchResult(networkResource: SearchAudioListNetworkResource, networkResult: ResponseResult<*>) {
    // Hands the response data to the resource's save step, then signals completion.
    networkResource.repo.config.saveResult!!.invoke(networkResult.getData())
    // A null saveResult throws first, so true follows only a completed save call.
    emit(true)
}
