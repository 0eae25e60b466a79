/*
 * Opens the audio list screen for a link that carries a type parameter.
 */
package com.seldatra.ilisten.hd.dispatch.impl

import android.content.Context
import android.text.TextUtils
import com.evmeria.android.ilisten.hd.R
import app.ui.toast.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.ilisten.hd.dispatch.Dispatch
import com.seldatra.ilisten.hd.dispatch.Scheme

/**
 * 跳转到音频集合
 */
class AudioListDispatch(scheme: Scheme) : Dispatch(scheme) {
    override fun handle(context: Context) {
        val type = scheme.getParam("type")
        // type is only checked for presence; the list screen receives the whole link url as
        // schemeUri, not the type value.
        if (TextUtils.isEmpty(type)) {
            ToastUtils.show(R.string.parms_error, 0)
            return
        }
        ARouter.getInstance().build("/story/audio/list").withString("schemeUri", scheme.url).navigation(context)
    }
}
