/*
 * Opens the support chat for any link with this path and ignores its parameters. The RouteScheme
 * constructor re-parses the url and throws if that parse returns null.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import app.support.openSupportChat
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import com.seldatra.ilisten.base.router.RouteScheme

class KefuDispatch(scheme: Scheme) : Dispatch(scheme) {
    /** Built by RouterRegistry for the paths RouterLoader registers. */
    constructor(scheme: RouteScheme) : this(Scheme.parse(scheme.url)!!)

    override fun handle(context: Context) {
        openSupportChat(context)
    }
}
