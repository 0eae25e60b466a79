package api

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult

/**
 * Server calls of the WeChat entrust (automatic renewal) signing: sign, read the signing, end it.
 */
class SubscribeApi {
    suspend fun subscribe(wxEntrustId: String, productId: String?): ResponseResult<SubscribeData> =
        HttpClient.execute(
            HttpRequest(HOST, "inner4/ilisten/subscribe/wx/sub")
                .addParam("entrust_id", wxEntrustId)
                .addParam("product_id", productId ?: ""),
            object : TypeToken<ResponseResult<SubscribeData>>() {}.type
        )

    suspend fun getSubscribeInfo(): ResponseResult<SubscribeInfo> =
        HttpClient.execute(
            HttpRequest(HOST, "inner4/ilisten/subscribe/wx/sub/get"),
            object : TypeToken<ResponseResult<SubscribeInfo>>() {}.type
        )

    suspend fun unsubscribe(sid: Int): ResponseResult<Any> =
        HttpClient.execute(
            HttpRequest(HOST, "inner4/ilisten/subscribe/wx/sub/end").addParam("s_id", sid.toString()),
            object : TypeToken<ResponseResult<Any>>() {}.type
        )

    /** A signing to pay: the WeChat parameters (json_str) and a message. */
    class SubscribeData {
        var json_str: String? = null
        var msg: String? = null
    }

    /** The user's signing: its id. */
    class SubscribeInfo {
        var s_id: Int? = null
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
