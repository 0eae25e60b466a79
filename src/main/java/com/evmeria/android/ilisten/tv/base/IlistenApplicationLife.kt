/*
 * Runs the app-wide start-up sequence: initSdks registers a global activity listener and starts
 * Bugly crash reporting and the preference store. It then loads seldatra ids and saved
 * authorization into AppConfig, and finally starts Umeng, seldatra, Realm and statistics
 * reporting. AppConfig is the shared state: loadAppConfig and the channel step write it, and the
 * later SDK calls read it, which fixes the call order. onTerminate does nothing.
 */
package com.evmeria.android.ilisten.tv.base

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process
import android.text.TextUtils
import com.evmeria.android.ilisten.tv.AppConfig
import com.evmeria.android.ilisten.tv.BuildConfig
import com.evmeria.android.ilisten.tv.PrefsHelper
import com.evmeria.android.ilisten.tv.db.tables.AudioSchemaModule
import com.evmeria.android.ilisten.tv.lifecycle.ActivityLifecycleListener
import com.evmeria.android.ilisten.tv.stats.StatsReporter
import com.evmeria.android.ilisten.tv.utils.ChannelUtils
import com.evmeria.android.ilisten.tv.utils.PreferenceUtils
import com.evmeria.android.ilisten.tv.utils.VersionUtils
import com.seldatra.android.SeldatraAnalytics
import com.seldatra.android.common.util.SeldatraUtils
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class IlistenApplicationLife : ApplicationLifecycle {

    /**
     * Order matters. Preferences must exist before loadAppConfig reads them, and the app id and
     * channel must be set before the seldatra SDK and StatsReporter use them.
     */
    override fun initSdks(application: Application) {
        //全局添加Activity监听
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener())

        // 初始化 Crash Report SDK
        initCrashReport(application)

        // 初始化 Preference
        PreferenceUtils.init(application)

        // 加载 AppConfig
        loadAppConfig(application)

        // 初始化友盟 SDK
        UMConfigure.init(
            application,
            if (BuildConfig.IS_TV_MODEL) "YOUR_UMENG_APP_KEY_TV" else "YOUR_UMENG_APP_KEY",
            getChannelName(application),
            UMConfigure.DEVICE_TYPE_BOX,
            null
        )
        // Assigned before SeldatraAnalytics and StatsReporter, which both read it.
        AppConfig.channelId = ChannelUtils.getChannel(application)


        //初始化 seldatra SDK
        SeldatraAnalytics.getInstance().init(
            application,
            "YOUR_SELDATRA_APP_CODE",
            AppConfig.seldatraAppId,
            AppConfig.channelId
        )

        //DeviceId
        SeldatraUtils.setDeviceId(AppConfig.deviceId)

        // Realm is set up after the analytics SDKs; on devices below AppConfig.realmMinSdk,
        // initRealm returns without setting it up.
        initRealm(application)
        //初始化上报统计
        initStatistics(application)
    }

    private fun initStatistics(application: Application) {
        //初始化上报统计
        StatsReporter.init(AppConfig.channelId, application, false)
    }

    /**
     * load AppConfig
     */
    private fun loadAppConfig(application: Application) {
        // meta-data value（SeldatraAppId, SeldatraAppKey）
        var appInfo: ApplicationInfo?
        try {
            // Only NameNotFoundException is caught here; in that case the seldatra ids keep their
            // previous AppConfig values and the authorization steps below still run.
            appInfo = application.packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
            AppConfig.seldatraAppId = appInfo.metaData.getString("SELDATRA_APP_ID")
            AppConfig.seldatraAppKey = appInfo.metaData.getString("SELDATRA_APP_KEY")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        // authorization
        if (PreferenceUtils.getString("APP_KEY_OLD", "") != AppConfig.seldatraAppKey) {
            // app key 变更后重置授权
            PreferenceUtils.putString("APP_KEY_OLD", AppConfig.seldatraAppKey)
            // Example: on first launch the stored key is the empty default, which differs from a
            // non-empty current key, so the key is saved and authorization is cleared once.
            PrefsHelper.clearAuthorization()
        }
        // The default passed is the current AppConfig value, so a missing preference falls back to
        // whatever AppConfig already holds.
        val authorizationDevice: String? =
            PreferenceUtils.getString("authorization_device", AppConfig.authorizationDevice)
        if (!TextUtils.isEmpty(authorizationDevice)) {
            AppConfig.authorizationDevice = authorizationDevice
            AppConfig.authorizationToken = authorizationDevice
        } else {
            PrefsHelper.clearAuthorization()
        }

        val authorizationUser =
            PreferenceUtils.getString("authorization_user", AppConfig.authorizationUser)
        // The user value is applied after the device value, so when both exist the token ends up
        // as the user one: device d1 and user u1 give token u1.
        if (!TextUtils.isEmpty(authorizationUser)) {
            AppConfig.authorizationUser = authorizationUser
            AppConfig.authorizationToken = authorizationUser
        }

        AppConfig.authorizationTokenV4 =
            PreferenceUtils.getString("authorization_token_v4", "")
    }

    /**
     * 初始化数据库
     */
    private fun initRealm(application: Application) {
        if (VersionUtils.getSdkInt() < AppConfig.realmMinSdk) {
            return
        }
        Realm.init(application)
        // Built with schema version 1 and the classes of AudioSchemaModule, then passed to
        // Realm.c.
        val c = RealmConfiguration.Builder()
            .a("audio.realm")
            .schemaVersion(1)
            .modules(AudioSchemaModule())
            .build()
        Realm.c(c)
    }

    /**
     * 初始化bugly
     */
    private fun initCrashReport(application: Application) {
        // 获取当前包名
        val packageName: String = application.packageName
        // 获取当前进程名
        val processName: String? = getProcessName(Process.myPid())
        // 设置是否为上报进程
        val strategy = CrashReport.UserStrategy(application)
        // Only the main process uploads: a process named as the package plus ':push' gives false,
        // while an unknown name (null) counts as the main process.
        strategy.setUploadProcess(processName == null || processName == packageName)
        // 初始化Bugly
        CrashReport.initCrashReport(
            application,
            if (BuildConfig.IS_TV_MODEL) "YOUR_BUGLY_APP_ID_TV" else "YOUR_BUGLY_APP_ID",
            false,
            strategy
        )
    }

    /**
     * 获取进程名
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content. Trimming every char up to ' ' then strips the trailing NUL, so pkg followed
            // by a NUL becomes pkg.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName: String? = reader.readLine()
            if (!processName.isNullOrEmpty()) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            // Any failure, including a missing file, yields null, which initCrashReport treats as
            // the main process.
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return null
    }

    /**
     * 获取渠道字符串
     */
    private fun getChannelName(application: Application): String {
        var appInfo: ApplicationInfo?
        var channel: String? = null
        try {
            appInfo = application.packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
            // Fallback order is SELDATRA_CHANNEL, then SELDATRA_APP_ID, then "myapp". Any exception,
            // including missing metaData, leads to the default.
            channel = appInfo.metaData.getString("SELDATRA_CHANNEL", null)
            if (channel.isNullOrEmpty()) {
                channel = appInfo.metaData.getString("SELDATRA_APP_ID", null)
            }
        } catch (ignored: Exception) {
        }

        if (channel.isNullOrEmpty()) {
            channel = "myapp"
        }
        // channel cannot be null here, because the branch above fills any null or empty value with
        // the default.
        return channel!!
    }

    /**
     * Nothing is released on termination; the SDKs set up in initSdks are left as they are.
     */
    override fun onTerminate(application: Application) {

    }
}
