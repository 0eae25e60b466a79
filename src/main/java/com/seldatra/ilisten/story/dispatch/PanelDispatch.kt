/*
 * Handles only the /layout/info path, opening the /main/panelContent page with the scheme's id as
 * layoutId along with its title. Other paths do nothing.
 */
package com.seldatra.ilisten.story.dispatch

import android.content.Context
import android.os.Bundle
import com.seldatra.android.common.util.ToastUtil
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.story.R
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter

class PanelDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, bundle: Bundle?, bundle1: Bundle?) {
        if (scheme.path() == "/layout/info") {
            // A null or empty id shows the parameter-error toast, while title may be absent and is
            // passed as it is.
            if (scheme.param("id").isNullOrEmpty()) {
                ToastUtil.show(activity, R.string.cmm_prams_error)
                return
            }

            ServiceRouter.getInstance().build("/main/panelContent")
                .withString("layoutId", scheme.param("id"))
                .withString("title", scheme.param("title"))
                .navigation(activity)
        }
    }
}
