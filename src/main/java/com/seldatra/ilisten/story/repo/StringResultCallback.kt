/*
 * Implements ResultCallback for String with empty bodies, so both results and errors are ignored.
 */
package com.seldatra.ilisten.story.repo

import app.module.story.data.source.remote.callback.ResultCallback

class StringResultCallback : ResultCallback<String> {
    override fun handleResult(data: String) {}
    constructor()
    override fun handleError(targetId: Int, info: String) {}
}
