/*
 * Turns the dictation route into a full-screen web page. A user who is not logged in is sent to
 * login instead. Otherwise the id parameter becomes db_id in a combine/spelling/scope URL, which
 * is encoded and opened as the url of a webopen route.
 */
package com.seldatra.ilisten.time.service

import app.account.AccountManager
import api.ApiPaths
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class TimeDbookDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, options: Bundle?) {
        if (!AccountManager.isLogin()) {
            RouterHelper.toLogin(activity)
            return
        }
        val dbId = scheme.param("id")
        // Encoding keeps the inner URL's ? and = from being read as parameters of the outer
        // webopen route.
        val url = "ilisten:///webopen?url=${
            Uri.encode(
                ApiPaths.buildUrl("combine/spelling/scope?db_id=$dbId")
            )
        }&fullscreen=2"
        RouterHelper.open(activity, url)
    }
}
