/*
 * Two server calls on the same HOST that both parse into BuyConfigResponse but differ in path and
 * keys: obj_id and obj_type for the content's buying config, id and source_id for the buying
 * dialog. Null values are sent as empty parameters, and no state is kept between calls.
 */
package api

import app.network.request.HttpRequest
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import response.BuyConfigResponse

/**
 * Server call of the buying config of a content.
 */
class BuyConfigApi {
    /**
     * The answer's generic type is handed over as a TypeToken so that Gson builds the
     * BuyConfigResponse data.
     */
    suspend fun fetchBuyConfig(objId: String?, objType: String?): ResponseResult<BuyConfigResponse> {
        val request = HttpRequest(HOST, "inside/api/v1/inner/order/buy/config")
            .addParam("obj_id", objId ?: "")
            .addParam("obj_type", objType ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BuyConfigResponse>>() {}.type)
    }

    /** The config of the buying dialog of content [id] opened from [sourceId]. */
    suspend fun fetchConfig(id: String?, sourceId: String?): ResponseResult<BuyConfigResponse> {
        // The dialog config is keyed by the content id and the id of where the dialog was opened,
        // not by object type.
        val request = HttpRequest(HOST, "inside/api/v1/inner/order/buy/dialog")
            .addParam("id", id ?: "")
            .addParam("source_id", sourceId ?: "")
        return HttpClient.execute(request, object : TypeToken<ResponseResult<BuyConfigResponse>>() {}.type)
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
