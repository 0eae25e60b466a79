/*
 * Opens the search screen; the link's parameters are ignored, unlike SearchResultDispatch, which
 * forwards key.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

class SearchDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        ARouter.getInstance().build("/story/search").navigation(context)
    }
}
