/*
 * Holds the loaded danmaku and error text that the answer dialog reads, plus the client it fetches
 * with, and posts a chosen answer to the server.
 */
package com.seldatra.ilisten.danmaku.ui

import android.app.Application
import app.common.PolicyHolder
import app.danmaku.loader.ResultCallback
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import com.google.gson.Gson
import com.seldatra.ilisten.danmaku.repository.remote.entities.DanmakuItem
import com.seldatra.ilisten.danmaku.repository.remote.entities.DmkActionResult
import com.seldatra.ilisten.danmaku.repository.remote.request.DmkActionBody
import com.seldatra.ilisten.danmaku.viewmodel.BaseViewModel
import danmaku.remote.DanmakuRemote
import danmaku.remote.DmkActionCallback

class DanmakuDetailAnswerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Read by the fragment when valueLiveData emits 1, while message is read when it emits 2.
     */
    var danmaku: DanmakuItem? = null
    var client = DanmakuRemote()
    var message: String = ""

    /**
     * Builds a body with action_type "ans", the danmaku id and the answer JSON string. It
     * serializes the body with Gson and executes it with the shared request config, handing the
     * result to ActionCallback through DmkActionCallback.
     */
    fun submitAction(dm_id: Int, action_value: String) {
        var callback = ActionCallback()
        var body = DmkActionBody()
        body.action_type = "ans"
        body.action_value = action_value
        body.dm_id = dm_id
        val request = HttpRequest("https://api.example", "inside/api/v1/inner/danmaku/action")
        request.config = PolicyHolder.requestConfig
        request.setBody(Gson().toJson(body))
        HttpClient2.execute(request, DmkActionCallback(callback))
    }

    class ActionCallback() : ResultCallback<DmkActionResult> {
        override fun onSuccess(t: DmkActionResult?) {
        }

        override fun onError(ec: Int, em: String?) {
        }
    }
}
