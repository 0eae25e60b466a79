package com.seldatra.android.browser.handler

import app.web.bridge.ActivityHost
import app.web.bridge.BridgeCallback
import app.web.bridge.BridgeHandler

/**
 * A bridge handler that runs a set-up task (a service's one-time init) when a page first asks for it,
 * and answers with ResData once the task has run.
 */
class TaskHandler(private val task: () -> Unit) : BridgeHandler {

    private val initOnce = lazy { task.invoke() }

    override fun name(): String = "task"

    override fun handle(router: ActivityHost, action: String?, params: String?, callback: BridgeCallback) {
        try {
            initOnce.value
            callback.onCallBack(ResData().toString())
        } catch (e: Exception) {
            callback.onCallBack(ResData.error(e.message).toString())
        }
    }

    override fun release() {
    }
}
