package app.story.flow

import androidx.lifecycle.LiveDataScope
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.CategoryListNetworkResource

suspend fun LiveDataScope<Boolean>.emitCategoryResult(networkResource: CategoryListNetworkResource, networkResult: ResponseResult<*>) {
    // Hands the response data to the resource's save step, then signals completion.
    networkResource.repo.config.saveResult!!.invoke(networkResult.getData())
    // Reached only after saveResult ran; a null saveResult throws before this.
    emit(true)
}
