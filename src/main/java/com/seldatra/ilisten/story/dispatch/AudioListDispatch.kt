/*
 * Opens the audio list page at /story/audio/list for a scheme that carries a type parameter, and
 * hands over the whole scheme URI string as schemeUri instead of single values.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.story.R
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class AudioListDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        // A null or empty type shows the parameter-error toast and returns before any navigation.
        if (TextUtils.isEmpty(scheme.param("type"))) {
            ToastUtil.show(activity, R.string.cmm_prams_error)
            return
        }

        ServiceRouter.getInstance().build("/story/audio/list")
            .withString("schemeUri", scheme.uriString())
            .navigation(activity)
    }
}
