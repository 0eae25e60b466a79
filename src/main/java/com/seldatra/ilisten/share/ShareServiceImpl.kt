/*
 * Implements the share service registered under the ARouter path /share/impl. Each share-related
 * entry point first forces a one-time initialization held in a lazy property, then delegates to
 * ShareSdk or ShareManager. showPlatformList fills a RecyclerView with ShareType rows for the
 * requested codes and routes taps through ShareItemListener. onActivityResult and release go
 * straight to ShareSdk without initializing.
 */
package com.seldatra.ilisten.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.browser.handler.TaskHandler
import com.seldatra.ilisten.service.IShareService
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import sharesdk.ShareSdk

@Route(path = "/share/impl")
class ShareServiceImpl: IShareService {

    /**
     * Reading this value runs ShareInitAction the first time only; the default synchronized lazy
     * mode keeps concurrent first reads from initializing twice.
     */
    private val initLazy by lazy(ShareInitAction)

    /**
     * Left empty, so initialization waits for first use or for the task from createInitTask.
     */
    override fun init(context: Context?) {
    }

    /**
     * Returned as Any, so the interface needs no reference to TaskHandler.
     */
    override fun createInitTask(): Any {
        return TaskHandler({ ensureInit() })
    }

    override fun isWeChatInstalled(context: Context): Boolean {
        val wxApi = WXAPIFactory.createWXAPI(
            context,
            "YOUR_WECHAT_APP_ID"
        )
        return wxApi.isWXAppInstalled
    }

    override fun authorize(activity: Activity, function: (Int, String?, Map<String, String>?) -> Unit) {
        ensureInit()
        ShareSdk.getInstance().authorize(activity, ShareCallbackAdapter(function))
    }

    override fun share(activity: Activity, platform: Int, body: IShareService.ShareBody) {
        ensureInit()
        ShareManager.share(activity, platform, body)
    }

    override fun shareDefault(activity: Activity, body: IShareService.ShareBody) {
        ensureInit()
        ShareManager.shareDefault(activity, body)
    }

    override fun showPlatformList(
        rcv: View,
        platformList: List<Int>,
        shareBody: IShareService.ShareBody,
        click: (platform: Int) -> Unit
    ) {
        // Views that aren't RecyclerViews are ignored, and this happens before initialization
        // runs.
        if (rcv !is RecyclerView) {
            return
        }
        ensureInit()
        rcv.adapter = ShareItemAdapter(ShareItemListener(rcv, shareBody, click))
        // The adapter was assigned on the line above, so this cast succeeds.
        val adapter = rcv.adapter as? ShareItemAdapter
        if (adapter != null) {
            val shareTypes = ArrayList<ShareType>()
            // Codes 4, 5, 3 and 1 each become a ShareType with a title and an icon, and other
            // codes are dropped. Row order follows platformList: [4, 9, 1] gives two rows, 4 then
            // 1.
            for (it in platformList) {
                val type: ShareType? = when(it) {
                    4 -> ShareType(
                        4,
                        rcv.context.getString(R.string.idd_share_name_weixin),
                        R.drawable.umeng_socialize_wechat
                    )
                    5 -> ShareType(
                        5,
                        rcv.context.getString(R.string.idd_share_name_weixin_circle),
                        R.drawable.umeng_socialize_wxcircle
                    )
                    3 -> ShareType(
                        3,
                        rcv.context.getString(R.string.idd_share_name_sina),
                        R.drawable.umeng_socialize_sina
                    )
                    1 -> ShareType(
                        1,
                        rcv.context.getString(R.string.idd_share_name_qq),
                        R.drawable.umeng_socialize_qq
                    )
                    else -> null
                }
                if (type != null) {
                    shareTypes.add(type)
                }
            }
            adapter.submitList(shareTypes)
        }
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        ShareSdk.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun release(a: Activity) {
        ShareSdk.release(a)
    }

    /**
     * Called by each share-related method; reading initLazy is what forces initialization.
     */
    private fun ensureInit() {
        initShareSdk()
    }

    private fun initShareSdk() {
        initLazy
    }

}
