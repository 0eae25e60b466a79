/*
 * Routes a topic-list scheme to one of two list pages once it has checked that id is present,
 * showing a parameter-error toast when it is not. Both pages receive the whole scheme URL as
 * schemeUri, not the parsed values.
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
 * 专题列表
 * 0: 专辑列表， 1 ： 节目列表
 * id/[style]/[title]
 */
class TopicListDispatch(scheme: Scheme) : Dispatch(scheme) {

    override fun handle(activity: Context) {
        val id = scheme.getParam("id")
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        // Only a style of exactly "0" picks the topic list. A missing style (null) or any other
        // value goes to the audio list.
        val isTopic = scheme.getParam("style").equals("0")
        if (isTopic) {
            ARouter.getInstance().build("/story/topic/list")
                .withString("schemeUri", scheme.url)
                .navigation(activity)
        } else {
            ARouter.getInstance().build("/story/audio/list")
                .withString("schemeUri", scheme.url)
                .navigation(activity)
        }
    }
}
