/*
 * Runs the startup work that needs no waiting, as an androidx.startup initializer with no
 * dependencies. create forwards to init, which brings up ARouter and RouterCore first. It then
 * registers the device-id callback and initializes AppContext, then RouterModules and an optional
 * UMConfigure pre-init, and finally the base init. The nested providers give DeviceInfoHelper its
 * id and settings rules, and give AppContext files in the cache directory.
 */
package com.seldatra.android.facade.initializer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.seldatra.android.AppContext
import com.seldatra.android.common.util.DeviceInfoHelper
import com.seldatra.android.common.util.MetaDataUtils
import com.seldatra.android.common.util.SlipMapper
import com.seldatra.android.facade.R
import com.seldatra.android.router.RouterCore
import com.seldatra.android.router.RouterModules
import com.seldatra.ilisten.base.utils.ConvPage
import com.umeng.commonsdk.UMConfigure
import config.FeatureFlags
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter as ServiceRouter
import storage.FileFactory
import java.io.File

// 不需要"等待"的初始化
class ZeroInitializer : BaseInitializer() {
    override fun create(context: Context) {
        init(context)
    }

    /**
     * Order matters here. initUmeng reads AppContext.getChannel(), so it must come after initCore,
     * which calls AppContext.init. The base init runs last, after everything here.
     */
    override fun init(context: Context) {
        initRouter(context.applicationContext as Application)
        RouterCore.init(context.applicationContext as Application)
        initCore(context)
        RouterModules.init(context.applicationContext as Application)
        initUmeng(context)
        super.init(context)
    }

    fun initCore(context: Context) {
        // helper 初始化
        initDeviceInfo()

        initSdk(context)
    }

    fun initDeviceInfo() {
        DeviceInfoHelper.setCallback(DeviceIdProvider())
    }

    fun initSdk(context: Context) {
        val flags = FeatureFlags.getAppIdentity(context)

        val application = context.applicationContext as Application
        AppContext.init(
            application,
            MetaDataUtils.getString(context, "PRD_CALLER"),
            flags.d(),
            flags.c()
        )

        // CacheFileProvider calls AppContext.getContext() on each getFile, so it works only after
        // the AppContext.init call above.
        AppContext.setFileFactory(CacheFileProvider())

        Logger.debug(
            "INIT",
            "APP, OK"
        )
    }

    fun initRouter(application: Application) {
        ServiceRouter.init(application)
        Logger.info("INIT", "ARouter, OK")
    }

    fun initUmeng(context: Context) {
        if (!FeatureFlags.isEnabled("init_umeng_sdk")) {
            // UM Under FLAG 控制
            return
        }
        // The channel comes from AppContext, which initSdk set up earlier in init.
        UMConfigure.preInit(context, null, AppContext.getChannel())
    }

    /**
     * With no dependencies, androidx.startup can run this initializer without running any other
     * first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    class DeviceIdProvider : DeviceInfoHelper.Callback() {
        override fun getDeviceId(context: Context, key: String): String? {
            // 是否支持 custom device id
            val isSupportCustomDeviceId =
                context.resources.getBoolean(R.bool.cmt_cfg_support_custom_device_id)
            // Returns the ConvPage id only when the cmt_cfg_support_custom_device_id boolean
            // resource is true; otherwise it returns null.
            return if (isSupportCustomDeviceId) {
                ConvPage.getDeviceId(context)
            } else null
        }

        override fun getSettings(): SlipMapper {
            val settings = super.getSettings()

            // 特殊规则控制
            if (!FeatureFlags.isStorageInfoAllowed()) {
                // 过滤SD Card信息
                settings.exclude("SD")
            }

            return settings
        }

        override fun convert(context: Context, data: String?): String? {
            return DeviceDataConverter(this).convert(data)
        }
    }

    class CacheFileProvider : FileFactory {
        override fun getFile(name: String?): File {
            // externalCacheDir is null when shared storage is unavailable, so the internal cache
            // directory is used then.
            val cacheDir = AppContext.getContext().externalCacheDir ?: AppContext.getContext().cacheDir
            return File(cacheDir, name ?: "")
        }
    }
}
