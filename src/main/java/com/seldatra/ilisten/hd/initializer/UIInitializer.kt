/*
 * Startup hook that, in the main process only, sets up AutoSize screen scaling and
 * SmartRefreshLayout's default header and footer in onInit. Other processes skip all of this, and
 * init does nothing.
 */
package com.seldatra.ilisten.hd.initializer

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.AppContext
import com.seldatra.android.AppState
import com.seldatra.android.router.ILifecycle
import com.seldatra.ilisten.hd.view.CustomFooter
import com.seldatra.ilisten.hd.view.LottieHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

/**
 * 初始化 UI
 */
@Route(path = "/appInit/ui", group = "__MODULE__app", priority = 10)
class UIInitializer : ILifecycle {
    override fun onInit(ctx: Context) {
        if (AppState.isMainProcess()) {
            // The adapt listener is installed before AutoSize.checkAndInit, so it is already in
            // place when AutoSize initializes.
            setupAutoSizeListener()
            initAutoSize()
            registerRefreshCreators()
        }
    }

    /**
     * 初始化 AutoSize
     */
    fun initAutoSize() {
        AutoSize.checkAndInit(AppContext.getApplication())
    }

    fun setupAutoSizeListener() {
        AutoSizeConfig.getInstance().setOnAdaptListener(ScreenAdaptListener())
    }

    /**
     * 注册刷新组件
     */
    fun registerRefreshCreators() {
        // These creators are global defaults: each new SmartRefreshLayout without its own header
        // gets a LottieHeader with a 600 ms rebound, and each one without its own footer gets a
        // CustomFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setReboundDuration(600)
            LottieHeader(context)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            CustomFooter(context)
        }
    }

    override fun init(ctx: Context) {}
}
