/*
 * Fetches the purchase configuration for one object, identified by type and id, and returns the
 * parsed ResponseResult.
 */
package app.story.flow

import app.common.PolicyHolder
import app.network.request.SuspendRequester
import app.network.request2.BuyConfigTypeToken
import app.network.request.HttpRequest
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.story.repo.api.result.BuyConfigResult

/**
 * 按对象类型与 id 拉取付费配置。
 */
internal suspend fun requestBuyConfig(objType: String, objId: Int): ResponseResult<BuyConfigResult> {
    // obj_type is sent as a string parameter and obj_id as an integer parameter on the same
    // request.
    val dr = HttpRequest(
        "https://open.platform.example",
        "inside/api/v1/inner/buy_config",
    ).putString(
        "obj_type",
        objType,
    )
    dr.putInt("obj_id", objId)
    dr.policy = PolicyHolder.defaultPolicy
    // BuyConfigTypeToken supplies the target type the response body is parsed into.
    return SuspendRequester.get(dr, BuyConfigTypeToken().type)
}
