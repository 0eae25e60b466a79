/*
 * Screens each ARouter navigation. Postcards tagged TAG_HANDLE_BY_IDD_DISPATCH are taken out of
 * normal routing, and all others continue unchanged.
 */
package com.seldatra.android.facade.service

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.seldatra.android.AppContext
import com.seldatra.android.facade.dispatch.Dispatcher

@Route(path = "/facade/service/pretreatment")
class PretreatmentServiceImpl : PretreatmentService {
    override fun init(context: Context?) {
    }

    // true: "继续调用"
    // false: "中断调用"
    override fun onPretreatment(context: Context?, postcard: Postcard): Boolean {
        if (postcard.tag == "TAG_HANDLE_BY_IDD_DISPATCH") {
            val uri = postcard.uri
            // When Dispatcher returns a handler for the URI, that handler runs the request with
            // the postcard's extras and options bundle.
            val handler = Dispatcher.create(uri)
            if (handler != null) {
                // The context falls back from the postcard, to the passed context, to AppContext's
                // context.
                val c = postcard.context ?: context ?: AppContext.getContext()
                handler.handle(c, postcard.extras, postcard.optionsBundle)
                return false
            } else {
                // With no handler, the tag is rewritten so it no longer matches, and navigation
                // still stops.
                postcard.tag = "TAG_HANDLE_BY_IDD_DISPATCH1"
                return false
            }
        }
        return true
    }
}
