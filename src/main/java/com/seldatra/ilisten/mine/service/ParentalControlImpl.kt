/*
 * Decides whether the signed-in user may open a piece of content, and forwards parental-control
 * checks and UI to VerifyManager. Two resource flags, each read lazily, switch the protect-mode
 * controller and the rated-content check on or off independently. fetchControlStatus runs the full
 * check through ContentCheckRepository and records refused items in an in-memory map. checkControl
 * later reads that map without making a request.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppContext
import com.seldatra.ilisten.mine.biz.R
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import com.seldatra.ilisten.mine.verify.VerifyManager
import com.seldatra.ilisten.service.IParentalControlService
import app.account.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/minebiz/parentalControl")
class ParentalControlImpl : IParentalControlService {
    /**
     * Only used if init runs before either flag is first read, because each lazy value is fixed on
     * its first read; otherwise AppContext supplies the resources.
     */
    private var context: Context? = null

    private val enableController by lazy {
        (context ?: AppContext.getContext()).resources.getBoolean(R.bool.mines_cfg_parental_controller_enable)
    }
    private val enableRatedContentControl by lazy {
        (context ?: AppContext.getContext()).resources.getBoolean(R.bool.mines_cfg_parental_rated_content_control)
    }

    /**
     * 获取控制信息
     */
    override fun fetchControlStatus(contentType: String, contentId: String, continuation: Continuation<in Pair<Int, String?>>): Any? =
        suspend { controlStatus(contentType, contentId) }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Codes: 0 lets the content through, 9 means protect mode blocks it, and 1 means the
     * rated-content check refused it. Protect mode is tested before the rated-content flag, so it
     * still blocks when rated checks are off.
     */
    private suspend fun controlStatus(
        contentType: String,
        contentId: String
    ): Pair<Int, String?> {
        if (!AccountManager.isAccountAvailable()) {
            return Pair(0, null)
        }
        if (enableController && contentType == "V" && VerifyManager.protectState()) {
            // Launched separately so the blocked result returns without waiting for the toast.
            CoroutineScope(Dispatchers.IO).launch {
                VerifyManager.showToast("守护模式开启中，暂时不能看视频哦")
            }
            return Pair(9, "")
        }
        if (!enableRatedContentControl) {
            return Pair(0, null)
        }
        return if (contentId.isEmpty()) {
            Pair(0, "")
        } else {
            requestCheckContent(contentType, contentId)
        }
    }

    /**
     * Keys are "type-id": type "A" and id "42" give "A-42". An entry means the last check refused
     * that content, and it holds the server message, which may be null.
     */
    private val checkedContents: MutableMap<String, String?> = mutableMapOf()
    override fun checkControl(contentType: String, contentId: String): Pair<Boolean, String?> {
        if (!enableRatedContentControl || !AccountManager.isAccountAvailable()) {
            return Pair(false, null)
        }
        val key = "$contentType-$contentId"
        return Pair(checkedContents.containsKey(key), checkedContents[key])
    }

    private suspend fun requestCheckContent(
        contentType: String,
        contentId: String
    ): Pair<Int, String?> {
        val repository = ContentCheckRepository()
        val ret = repository.checkContent(contentType, contentId)
        // A failed request lets the content through and leaves the cache as it was.
        return if (!ret.isSuccess()) {
            Pair(0, ret.getData()?.msg)
        } else {
            // A missing result or "0" passes. Any other value gives code 1 and adds the key, and a
            // later pass for the same content removes it.
            val isOK = (ret.getData()?.result == null) || (ret.getData()?.result == "0")
            val key = "$contentType-$contentId"
            if (isOK) {
                checkedContents.remove(key)
            } else {
                checkedContents[key] = ret.getData()?.msg
            }
            Pair(if (isOK) 0 else 1, ret.getData()?.msg)
        }
    }

    /**
     * True means no restriction applies: the controller is off, nobody is logged in, or the user
     * is verified.
     */
    override fun isControlEnabled(): Boolean {
        return if (enableController && AccountManager.isLoggedIn()) {
            VerifyManager.isVerified()
        } else {
            // 未启用或未登录时不做限制
            true
        }
    }

    override fun isControlLocked(): Boolean {
        return if (enableController && AccountManager.isLoggedIn()) {
            VerifyManager.isLocked()
        } else {
            false
        }
    }

    override fun verifyPassword(pwd: String, continuation: Continuation<in Unit>): Any? =
        suspend { verify(pwd) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun verify(pwd: String) {
        if (!enableController) return
        VerifyManager.verifyPassword(pwd)
    }

    override fun showControl() {
        if (enableController && AccountManager.isLoggedIn()) {
            VerifyManager.show()
        }
    }

    override fun hideControl() {
        if (enableController && AccountManager.isLoggedIn()) {
            VerifyManager.hide()
        }
    }

    /**
     * Callback codes: 0 when no restriction applies; otherwise 1 at once, then 2 if the dialog
     * reports 0, or -1 for any other outcome. 1 is sent before the dialog is launched, so it
     * always comes first.
     */
    override fun showControlDialog(context: Context?, callback: (Int) -> Unit) {
        if (isControlEnabled()) {
            callback.invoke(0)
            return
        }
        callback.invoke(1)
        CoroutineScope(Dispatchers.IO).launch {
            VerifyManager.showControlDialog(context) { success ->
                callback.invoke(if (success == 0) 2 else -1)
            }
        }
    }

    override fun init(context: Context?) {
        if (context == null) return

        this.context = context
    }
}
