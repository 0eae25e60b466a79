/*
 * Sets up startup callbacks in a fixed order. loadLifecycles creates the listed
 * AppLifecycleCallback classes by reflection and stores them in lifecycles. onCreate then calls
 * each one's tearDown, runs initStatistics, and finally calls each one's setUp. initStatistics
 * installs CacheFileProvider as AppInfo.config, so callbacks can resolve cache files in setUp but
 * not in tearDown. The preference helpers feed the device-id choice made in initStatistics.
 */
package com.seldatra.ilisten.hd

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import app.AppInfo
import app.channel.ChannelReader
import app.common.AppLifecycleCallback
import app.common.util.DeviceIdHelper
import app.common.util.PreferenceStore
import app.storage.FileLocator
import java.io.File

open class App : Application() {
    val lifecycles = ArrayList<AppLifecycleCallback>()

    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * Resolves paths under the external cache directory, or under the internal cacheDir when
     * externalCacheDir is null, for example when shared storage is unavailable.
     */
    class CacheFileProvider : FileLocator {
        override fun resolveFile(path: String): File {
            val appExternalCacheDir = AppInfo.getApplication().externalCacheDir
            return File(appExternalCacheDir ?: AppInfo.getApplication().cacheDir, path)
        }
    }

    /**
     * Returns the name of the running process whose pid matches this one, or null when none is
     * listed.
     */
    fun getProcessName(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.runningAppProcesses.forEach {
            if (it.pid == Process.myPid()) {
                return it.processName
            }
        }
        return null
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            // From API 28, WebView cannot share one data directory across processes, so a
            // non-default process gets its own process name as a suffix. Any exception here is
            // only printed, and MultiDex.install still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = getProcessName(this)
                if (packageName != processName) {
                    //判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // 注册生命周期方法
        loadLifecycles()

        // 初始化调用 start
        dispatchStart()

        // 基础库初始化：初始化失败可能影响周期中的代码执行
        initStatistics()

        // 初始化调用 init
        dispatchInit()
    }

    fun initStatistics() {
        // The lambda picks the id to hand over. With no common_device_id it returns the legacy id.
        // With a stored id and app_ver_code at most 201, it returns the legacy id only when logged
        // out; otherwise it returns null. For example, version 150 with an empty
        // authorization_user returns idy_device_id_setting.
        DeviceIdHelper.init(10, "0") {
            if (!hasDeviceId()) {
                getLegacyDeviceId()
            } else if (!isUpgraded()) {
                if (isLoggedIn()) {
                    null
                } else {
                    getLegacyDeviceId()
                }
            } else {
                null
            }
        }

        // Pair returned by the channel reader is passed in reverse order
        val channelInfo = ChannelReader.get(this)
        AppInfo.init(
            this,
            "5004",
            channelInfo.second,
            channelInfo.first
        )
        AppInfo.config = CacheFileProvider()
    }

    fun loadLifecycles() {
        try {
            val collector = arrayOf(
                "com.seldatra.ilisten.hd.MainLifecycle",
                "com.seldatra.ilisten.hd.LaterLifecycle"
            )
            // A single try wraps the loop, so a class that fails to load or cast stops every entry
            // after it from being added.
            for (i in collector.indices) {
                val lifecycleClassName = collector[i]
                if (lifecycleClassName.isNotEmpty()) {
                    // 说明有lifecycle实现
                    val lifecycleClass = Class.forName(lifecycleClassName)
                    lifecycles.add(lifecycleClass.newInstance() as AppLifecycleCallback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dispatchStart() {
        lifecycles.forEach {
            it.tearDown(this)
        }
    }

    fun dispatchInit() {
        lifecycles.forEach {
            it.setUp(this)
        }
    }

    fun isLoggedIn(): Boolean {
        return PreferenceStore.getDefault().getString("authorization_user", "").length > 0
    }

    fun getLegacyDeviceId(): String? {
        val deviceId = PreferenceStore.getDefault().getStringOrNull("idy_device_id_setting")
        if (deviceId != null) {
            // The key is removed once read, so later calls return null.
            PreferenceStore.getDefault().remove("idy_device_id_setting")
        }
        return deviceId
    }

    fun hasDeviceId(): Boolean {
        return PreferenceStore.getDefault().has("common_device_id")
    }

    fun isUpgraded(): Boolean {
        if (hasDeviceId()) {
            val versionCode = PreferenceStore.getDefault().getInt("app_ver_code", 0)
            return versionCode > 201
        }
        return false
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
