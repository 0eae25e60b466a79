/*
 * Handles the comic info route: from a live FragmentActivity that is not a SchemeHost it shows
 * ComicPreparePlayDialog for the scheme's id, and otherwise it navigates to /comic/info.
 */
package com.seldatra.comic.service

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.seldatra.android.SchemeHost
import com.seldatra.comic.ComicPreparePlayDialog
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import router.RouterHelper

class ComicInfoDispatch(
    scheme: RouteScheme
) : RouteHandler(scheme) {
    override fun handle(
        activity: Context,
        params: Bundle?,
        extras: Bundle?
    ) {
        if (activity is FragmentActivity) {
            //show ComicPreparePlayDialog
            if (!activity.isFinishing && activity !is SchemeHost) {
                // With no id this returns without showing the dialog and without navigating.
                val id = scheme.getParam("id") ?: return
                ComicPreparePlayDialog.newInstance(id).showIn(activity)
                return
            }
        }

        //navigation ComicInfo
        val rh = RouterHelper.routeOf("/comic/info")
            .withString("comic_id", scheme.getParam("id"))
        // Reached for plain contexts, finishing activities and SchemeHost activities; comic_id may
        // be null here.
        rh.navigation(activity)
    }
}
