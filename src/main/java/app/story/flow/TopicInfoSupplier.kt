/*
 * Builds a GET request for a single topic, with the id placed in the path. It returns LiveData
 * that rewraps each reply while keeping its code, message, HTTP code and error.
 */
package app.story.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.common.PolicyHolder
import app.network.request.HttpRequest
import app.network.request.LiveRequester
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.TopicInfoResult

class TopicInfoSupplier(
    private val topicId: String,
) : (() -> LiveData<ResponseResult<TopicInfoResult>>) {
    override fun invoke(): LiveData<ResponseResult<TopicInfoResult>> {
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/topic/$topicId")
        // The shared request policy is attached before the request is handed to LiveRequester.
        request.config = PolicyHolder.requestConfig
        // The reply's data is the topic itself; it is handed on inside a TopicInfoResult, which
        // TopicInfoMapper reads.
        return LiveRequester.get(
            request,
            TopicInfoResult.DataBean::class.java,
        ).map { r ->
            ResponseResult<TopicInfoResult>(r.code, r.message).apply {
                httpCode = r.httpCode
                error = r.error
                // A missing payload stays null instead of becoming an empty TopicInfoResult
                // wrapper.
                data = r.data?.let { d -> TopicInfoResult().apply { data = d } }
            }
        }
    }
}
