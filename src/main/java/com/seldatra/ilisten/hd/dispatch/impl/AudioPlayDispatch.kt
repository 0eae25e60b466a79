/*
 * Opens the playback preparation screen for the story id in the link, with an optional chapter,
 * source and finish flag.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import com.evmeria.android.ilisten.hd.R
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

/**
 * 调到播放
 */
class AudioPlayDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        val id = scheme.getParam("id")
        // id is the only required parameter; cid and from are forwarded even when null.
        if (id.isNullOrEmpty()) {
            ToastUtils.show(R.string.dispatch_param_wrong, 0)
            return
        }
        val cid = scheme.getParam("cid")
        val from = scheme.getParam("from")
        val hasFinish = scheme.getParam("hasFinish")
        // parseBoolean is true only for "true" in any letter case, so a missing flag or "1" gives
        // false.
        val isFinish = java.lang.Boolean.parseBoolean(hasFinish ?: "false")

        ARouter.getInstance().build("/story/prepare")
                .withString("storyId", id)
                .withString("chapterId", cid)
                .withString("from", from)
                .withBoolean("hasFinish", isFinish)
                .navigation(context)
    }
}
