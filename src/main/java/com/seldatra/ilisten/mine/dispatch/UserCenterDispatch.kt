/*
 * Dispatches user-centre routes by path to profile, centre, assets, recharge, profile-edit and
 * settings pages; unmatched paths do nothing. Profile routes pass through openProfile, which
 * requires the show_user_profile flag and a non-empty id, so those routes can end without any
 * navigation. The asset and wallet routes measure the screen first and pass a sensor orientation
 * that matches its current shape.
 */
package com.seldatra.ilisten.mine.dispatch

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.seldatra.android.common.util.DensityUtils
import com.seldatra.ilisten.base.router.RouteHandler
import com.seldatra.ilisten.base.router.RouteScheme
import com.seldatra.ilisten.base.router.RouterRegistry
import config.FeatureFlags
import router.RouterHelper

class UserCenterDispatch(scheme: RouteScheme) : RouteHandler(scheme) {
    override fun handle(activity: Context, extraObj: Bundle?, extraReq: Bundle?) {
        when (scheme.getPath()) {
            "/user/profile" -> openProfile(activity, scheme.getParam("id"))
            "/user/center" -> {
                // With an id, the centre route behaves like a profile route; if the flag is off it
                // does nothing and does not fall back to the centre page.
                val userId = scheme.getParam("id")
                if (!userId.isNullOrEmpty()) {
                    openProfile(activity, userId)
                } else {
                    RouterHelper.build("/mine/user/center").navigation(activity)
                }
            }
            "/user/assets" -> {
                val size = DensityUtils.getScreenSize(activity)
                // 屏幕宽 > 高，为宽屏，否则为竖屏
                val orientation = if (size.x > size.y) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }

                // Assets open "/user/assets" only when "/comic/info" is registered; otherwise they
                // share the recharge page that wallet uses.
                if (RouterRegistry.hasRoute("/comic/info")) {
                    RouterHelper.build("/user/assets")
                        .withInt("orientation", orientation)
                        .navigation(activity)
                } else {
                    RouterHelper.build("/order/rchg")
                        .withInt("orientation", orientation)
                        .navigation(activity)
                }
            }
            "/user/wallet" -> {
                val size = DensityUtils.getScreenSize(activity)
                // 屏幕宽 > 高，为宽屏，否则为竖屏
                val orientation = if (size.x > size.y) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                RouterHelper.build("/order/rchg")
                    .withInt("orientation", orientation)
                    .navigation(activity)
            }
            "/user/profile/edit" -> {
                RouterHelper.build("/mine/user/edit")
                    .withString("type", "profile")
                    .navigation(activity)
            }
            "/user/info" -> {
                // This route opens the edit page without a type extra, unlike the profile and tag
                // edit routes.
                RouterHelper.build("/mine/user/edit").navigation(activity)
            }
            "/user/tag/edit" -> {
                RouterHelper.build("/mine/user/edit")
                    .withString("type", "tag")
                    .navigation(activity)
            }
            // 设置
            "/user/setting" -> {
                RouterHelper.build("/mine/setting").navigation(activity)
            }
            "/user/setting/software" -> {
                RouterHelper.build("/mine/setting/software").navigation(activity)
            }
        }
    }

    /**
     * Navigates to the profile page only when the show_user_profile flag is on and the id is
     * non-null and non-empty; otherwise it returns silently.
     */
    private fun openProfile(context: Context, userId: String?) {
        if (!FeatureFlags.isEnabled("show_user_profile")) {
            return
        }
        if (!userId.isNullOrEmpty()) {
            RouterHelper.build("/mine/profile")
                .withString("user_id", userId)
                .navigation(context)
        }
    }
}
