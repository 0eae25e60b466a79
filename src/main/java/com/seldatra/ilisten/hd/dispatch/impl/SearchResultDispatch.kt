/*
 * Opens the same search route as SearchDispatch, passing the link's key parameter, which is null
 * when the link has none.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

class SearchResultDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        ARouter.getInstance().build("/story/search").withString("key", scheme.getParam("key")).navigation(context)
    }
}
