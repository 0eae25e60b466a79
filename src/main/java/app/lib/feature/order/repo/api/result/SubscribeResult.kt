package app.lib.feature.order.repo.api.result

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a subscribe (entrust) request: the signing parameters as a JSON string.
 */
class SubscribeResult {
    @SerializedName("json_str") var jsonStr: String? = null
}
