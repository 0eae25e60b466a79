/*
 * Extends RouteHandler with a settable, nullable callback for JSONObject results and leaves handle
 * abstract for each concrete route.
 */
package com.seldatra.ilisten.base.router

import android.content.Context
import android.os.Bundle

import com.seldatra.android.CodeResultCallback

import org.json.JSONObject

abstract class DispatchWithCallback(scheme: RouteScheme) : RouteHandler(scheme) {
    var callback: CodeResultCallback<JSONObject>? = null

    abstract override fun handle(context: Context, args: Bundle?, extras: Bundle?)
}
