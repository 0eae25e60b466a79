package app.story.flow

import androidx.lifecycle.LiveData
import app.common.SdkHolder
import app.network.request.HttpRequest
import app.network.request.LiveRequester
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

class TopicInfoSupplier(
    private val topicId: String,
) : (() -> LiveData<ResponseResult<TopicInfoResult>>) {
    override fun invoke(): LiveData<ResponseResult<TopicInfoResult>> {
        // topicId is placed into the path as given, so it must be a single path segment.
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/topic/$topicId")
        // The config is attached before get starts the request.
        request.config = SdkHolder.requestConfig
        return LiveRequester.get(
            request,
            TopicInfoResult::class.java,
        )
    }
}
