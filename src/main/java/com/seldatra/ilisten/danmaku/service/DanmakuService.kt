/*
 * Exposes danmaku features as a routed service: it loads the remote config into a shared
 * companion-held DanmakuConfig, keeps the user's show toggle in PreferenceStore under
 * "dmk_is_show", and forwards display calls only to DanmakuListFragment instances. getSettings
 * merges the stored toggle into the loaded config, so until loadDanmakuData succeeds the
 * DanmakuConfig() defaults are returned.
 */
package com.seldatra.ilisten.danmaku.service

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import danmaku.remote.ConfigLoader

import com.alibaba.android.arouter.facade.annotation.Route
import app.common.util.PreferenceStore
import com.seldatra.ilisten.danmaku.ui.DanmakuEditorDialogFragment
import com.seldatra.ilisten.danmaku.ui.DanmakuListFragment
import com.seldatra.ilisten.service.IDanmakuService

import model.DanmakuConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/danmaku/biz")
class DanmakuService : IDanmakuService {

    companion object {
        /**
         * Shared by all instances and replaced wholesale on each successful load, so callers
         * holding the old object won't see later updates.
         */
        var danmakuConfig: DanmakuConfig = DanmakuConfig()
    }

    override fun init(context: Context?) {
    }

    override fun getSettings(): DanmakuConfig {
        danmakuConfig.isShown = isDanmakuShown()
        return danmakuConfig
    }

    /**
     * 展示弹幕
     * @param fragment 容器fragment，DanmakuListFragment类型
     * @param l 视图左边距
     * @param t 视图上边距
     * @param r 视图右边距
     * @param b 视图下边距
     */
    override fun showDanmakuView(fragment: Fragment?, l: Int, t: Int, r: Int, b: Int) {
        if (fragment !is DanmakuListFragment){
            return
        }
        fragment.showDanmaku(l, t, r, b)
    }

    /**
     * Bridges a suspend body to a signature taking an explicit Continuation; returns
     * COROUTINE_SUSPENDED if the load suspends, otherwise the Unit result.
     */
    override fun loadDanmakuData(continuation: Continuation<in Unit>): Any? {
        val load: suspend () -> Unit = {
        val data = ConfigLoader().load().takeIf { it.isSuccess() }?.getData()
        if (data != null) {
            // Built only from a successful response; flags treat 1 as true, and a failed load
            // keeps the previous config.
            danmakuConfig = DanmakuConfig(
                data.dmk_open == 1, data.dmk_post == 1,
                isDanmakuShown(), data.dmk_post_intervals, data.dmk_post_limit
            )
        }
        }
        return load.startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun setDanmakuEnabled(isChecked: Boolean) {
        PreferenceStore.getInstance().putString("dmk_is_show", if (isChecked) "1" else "0")
    }

    fun isDanmakuShown(): Boolean =
        try {
            // An absent key defaults to "1", so danmaku is shown until the user turns it off;
            // storage errors also fall back to shown.
            PreferenceStore.getInstance().getString("dmk_is_show", "1") == "1"
        } catch (e: Exception) {
            true
        }

    override fun showDanmakuDialog(
        supportFragmentManager: FragmentManager,
        tagType: Int,
        targetId: Int,
        postTime: Int
    ) {
        DanmakuEditorDialogFragment.newInstance(tagType, targetId, postTime).show(supportFragmentManager, "")
    }

    /**
     * 弹幕附属到fragment上，并让fragment获得弹幕能力 DanmakuListFragment
     * @param fragment    DanmakuListFragment
     * @param intervals         弹幕发送间隔
     */
    override fun attachDanmaku(fragment: Fragment?, intervals: Int) {
        if (fragment !is DanmakuListFragment){
            return
        }
        fragment.attachDanmaku(intervals)
    }
}
