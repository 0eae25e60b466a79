/*
 * A ResultCallback whose success and error handlers both do nothing.
 */
package com.seldatra.android.course.repo

import app.course.network.callback.ResultCallback

class EmptyCallback : ResultCallback {
    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }
}
