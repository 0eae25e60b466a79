/*
 * Turns a routing scheme into a launch of QRCodeActivity. It reads url, action, origin_type and
 * three optional ids from the scheme. A negative origin_type stops with a toast and nothing is
 * launched.
 */
package com.evmeria.android.ilisten.tv.utils.router.path

import android.content.Context
import com.evmeria.android.ilisten.tv.ui.QRCodeActivity
import com.evmeria.android.ilisten.tv.utils.router.RouteHandler
import com.evmeria.android.ilisten.tv.utils.router.SchemeParams
import com.evmeria.android.ilisten.tv.utils.ToastUtils

class QRCodeDispatch(scheme: SchemeParams) : RouteHandler(scheme)  {

    override fun handle(activity: Context) {
        val url = mScheme.getString("url")?:""
        val action = mScheme.getString("action")?:""
        val type = mScheme.getInt("origin_type")
        // Only origin_type is checked; an empty url or action still launches.
        if(type < 0) {
            ToastUtils.show(activity,"参数不全2")
            return
        }
        // These ids may be null and are passed on unchanged.
        val goodsId = mScheme.getString("goods_id")
        val auditoId = mScheme.getString("audio_id")
        val chapterId = mScheme.getString("chapter_id")
        // The same url is passed both as url and as refer.
        QRCodeActivity.startActivityWithParams(activity , url ,action,type,goodsId,auditoId,chapterId,refer = url)
    }
}
