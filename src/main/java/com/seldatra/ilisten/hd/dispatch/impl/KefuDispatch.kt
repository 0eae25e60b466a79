package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import app.support.openSupportChat
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

class KefuDispatch(scheme: Scheme) : Dispatch(scheme) {
    /**
     * Ignores every scheme parameter.
     */
    override fun handle(context: Context) {
        openSupportChat(context)
    }
}
