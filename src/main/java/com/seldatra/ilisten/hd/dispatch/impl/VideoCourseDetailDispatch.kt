/*
 * Opens the /course/video/info route for the scheme's id, passing from as a string and hasFinish
 * as a boolean. A missing or empty id shows the parameter-error toast instead.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.evmeria.android.ilisten.hd.R
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme
import app.ui.toast.ToastUtils

/**
 * 开启视频课详情页 scheme
 * id/[from]/[hasFinish]
 */
class VideoCourseDetailDispatch(scheme: Scheme) : Dispatch(scheme) {

    override fun handle(activity: Context) {
        val id = scheme.getParam("id")
        val from = scheme.getParam("from")
        // A missing hasFinish becomes "false". toBoolean is true only for "true" in any letter
        // case, so "1" or "yes" give false.
        val hasFinish = scheme.getParam("hasFinish") ?: "false"
        val hasFinishFlag = hasFinish.toBoolean()

        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        ARouter.getInstance().build("/course/video/info")
            .withString("courseId", id)
            .withString("from", from)
            .withBoolean("hasFinish", hasFinishFlag)
            .navigation(activity)
    }
}
