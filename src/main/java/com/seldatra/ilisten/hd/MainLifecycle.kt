/*
 * Installs CrashLogger in every process during setUp. Only in the process named
 * com.evmeria.android.ilisten.hd does it go on to configure screen adaptation, the HTTP client,
 * auth holders, the image loader, routing, the default refresh header and footer, and activity
 * callbacks. It reads cache locations through AppInfo.config, so it depends on App having set that
 * before calling setUp; tearDown does nothing.
 */
package com.seldatra.ilisten.hd

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.AppInfo
import app.account.initUserInfo
import app.auth.header.UuidAuthHolder
import app.auth.jwt.JwtAuthHolder
import app.common.AppLifecycleCallback
import app.common.log.AppLog
import app.hd.startup.AppInfoProvider
import app.hd.startup.AppLifecycleCallbacks
import app.hd.startup.AutoSizeAdaptListener
import app.hd.startup.CustomFooterCreator
import app.hd.startup.LottieHeaderCreator
import app.hd.startup.TokenResponseHandler
import app.hd.startup.UserInfoProvider
import app.image.loader.GlideImageLoader
import app.image.loader.ImageLoaderHolder
import app.image.loader.LoadOptions
import app.network.okhttp.OkHttpRequestImpl
import app.network.request.HttpClient2
import app.network.request.HttpClientConfig
import app.splash.log.CrashLogger
import com.alibaba.android.arouter.launcher.ARouter
import com.seldatra.android.router.RouterModules
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import me.jessyan.autosize.AutoSizeConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class MainLifecycle : AppLifecycleCallback {
    override fun setUp(application: Application) {
        // 实例化日志收集Logger
        AppLog.logger = CrashLogger()

        val pid = Process.myPid()
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses may be null, and a pid with no match also leaves processName null;
        // either way, all setup in the branch below is skipped.
        val processName = am.runningAppProcesses?.firstOrNull { process ->
            process.pid == pid
        }?.processName

        // 仅主进程初始化 SDK
        if (processName == "com.evmeria.android.ilisten.hd") {
            // AutoSize
            AutoSizeConfig.getInstance().onAdaptListener = AutoSizeAdaptListener()

            // init network library
            val netCfg = HttpClientConfig(HttpClientConfig.Builder().apply {
                connectTimeout = 5000
                readTimeout = 5000
                writeTimeout = 5000
                cacheDir = AppInfo.config.resolveFile("http")
                httpcache = 2
                // The token handler is given this lifecycle instance.
                extraHeaderHandler = TokenResponseHandler(this@MainLifecycle)
            })
            // The HTTP client is initialized before the auth holders and the user info load below.
            HttpClient2.init(netCfg, OkHttpRequestImpl())

            // auth holder:
            JwtAuthHolder.sharedInstance = AppInfoProvider()
            UuidAuthHolder.sharedJwtInterceptor = UserInfoProvider()
            // the signed-in user (saved by the last session) as the settings source
            CoroutineScope(Dispatchers.Main).launch { initUserInfo() }

            // init ImageLoader
            val loadOptions = LoadOptions.Builder(GlideImageLoader()).apply {
                tag = AppInfo.config.resolveFile("image").absolutePath
                // 51200L * 1024L = 52,428,800.
                val imgMaxSize = 51200L * 1024L
                if (imgMaxSize > 0) {
                    limit = imgMaxSize
                }
                // Computes one eighth of the max heap, rounded down to whole megabytes, in bytes.
                // A 256 MB heap gives 256 / 8 = 32, then 32 * 1024 * 1024 = 33,554,432. The check
                // skips heaps under 8 MB.
                if (Runtime.getRuntime().maxMemory().toInt() / 1024 / 1024 / 8 > 0) {
                    offset = Runtime.getRuntime().maxMemory().toInt() / 1024 / 1024 / 8L * 1024 * 1024
                }
                // enabled is true only below API 24.
                enabled = Build.VERSION.SDK_INT < 24
            }.build()
            // The singleton takes both the loader and the built options.
            ImageLoaderHolder.getInstance().apply {
                this.loader = loadOptions.loader
                this.options = loadOptions
            }

            // ARouter
            ARouter.init(application)
            RouterModules.init(application)

            // 设置全局的HeaderCreator
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                LottieHeaderCreator
            )
            // 设置全局默认footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator(
                CustomFooterCreator
            )

            // activity life cycle
            application.registerActivityLifecycleCallbacks(
                AppLifecycleCallbacks()
            )
        }
    }

    override fun tearDown(application: Application) {
    }

    companion object {
        var sdkInitialized = false
        var currentActivity: WeakReference<Activity>? = null
    }
}
