/*
 * Sends danmaku requests through HttpClient2: postAction posts a JSON body naming a danmaku id and
 * an action type, and getDanmaku fetches one danmaku by id. Each request takes defaultPolicy from
 * the PolicyHolder base. Its nested callback gives the parser the response type through a type
 * token, then forwards the outcome to the caller's ResultCallback. A null result reaches neither
 * onSuccess nor onError, so the caller hears nothing in that case.
 */
package danmaku.remote

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.repository.remote.request.DmkActionBody

import app.common.PolicyHolder
import app.common.util.JsonUtils
import app.danmaku.loader.ResultCallback
import app.network.request.BaseResultCallback
import app.network.request.HttpClient2
import app.network.request.HttpRequest

import java.lang.reflect.Type

class DanmakuRemote : PolicyHolder() {

    /**
     * The body is serialized with JsonUtils and sent with an explicit UTF-8 JSON content type;
     * dm_id and action_type are copied in as given, with no checks.
     */
    fun postAction(dm_id: Int, action_type: String, callback: ResultCallback<DmkActionResult>) {
        val body = DmkActionBody()
        body.action_type = action_type
        body.dm_id = dm_id

        val request = HttpRequest("https://open.service.example", "inside/api/v1/inner/danmaku/action")
        request.policy = defaultPolicy
        request.body = JsonUtils.toJson(body)
        request.contentType = "application/json;charset=utf-8"
        HttpClient2.post(request, ActionCallback(callback))
    }

    /**
     * The id goes into the request path, so getDanmaku(42, cb) asks for the path ending in
     * danmaku/42.
     */
    fun getDanmaku(id: Int, callback: ResultCallback<DanmakuItem>) {
        val request =
            HttpRequest("https://open.service.example", "inside/api/v1/inner/danmaku/${id}")
        request.policy = defaultPolicy
        HttpClient2.get(request, DanmakuCallback(callback))
    }

    class DanmakuCallback(private val callback: ResultCallback<DanmakuItem>) :
        BaseResultCallback<DanmakuItem>() {
        override fun getType(): Type {
            return DanmakuItemType().type
        }

        /**
         * Failures report code and message alone; data is not looked at here.
         */
        override fun onFailure(result: ResponseResult<DanmakuItem>?) {
            if (result != null) {
                callback.onError(result.code, result.message)
            }
        }

        override fun onResult(result: ResponseResult<DanmakuItem>?) {
            if (result != null) {
                // isSuccess() alone decides between onSuccess with data and onError with code and
                // message.
                if (result.isSuccess()) {
                    callback.onSuccess(result.data)
                } else {
                    callback.onError(result.code, result.message)
                }
            }
        }

        /**
         * Keeps the full generic type, so getType can hand the parser ResponseResult of
         * DanmakuItem instead of an erased class.
         */
        class DanmakuItemType : TypeToken<ResponseResult<DanmakuItem>>()
    }

    class ActionCallback(private val callback: ResultCallback<DmkActionResult>) :
        BaseResultCallback<DmkActionResult>() {
        override fun getType(): Type {
            return ActionResultType().type
        }

        override fun onFailure(result: ResponseResult<DmkActionResult>?) {
            if (result != null) {
                callback.onError(result.code, result.message)
            }
        }

        override fun onResult(result: ResponseResult<DmkActionResult>?) {
            if (result != null) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.data)
                } else {
                    callback.onError(result.code, result.message)
                }
            }
        }

        class ActionResultType : TypeToken<ResponseResult<DmkActionResult>>()
    }
}
