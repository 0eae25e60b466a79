package com.seldatra.android

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.AppInfo
import app.common.util.PreferenceStore
import com.seldatra.ilisten.hd.MainLifecycle

/**
 * The app's run state: the resumed activity (MainLifecycle tracks it), the main process, and
 * whether the user agreed to the privacy policy (the app is ready to start its services).
 */
object AppState {
    private const val PREFS = PreferenceStore.DEFAULT_NAME
    private const val KEY_PRIVACY_AGREED = "accetp_privacy"

    @JvmStatic
    fun topActivity(): Activity? = MainLifecycle.currentActivity?.get()

    @JvmStatic
    fun currentActivity(): Activity? = topActivity()

    @JvmStatic
    fun current(): Activity? = topActivity()

    @JvmStatic
    fun currentContext(): Context = topActivity() ?: AppInfo.mApplication

    @JvmStatic
    fun appContext(): Context = AppInfo.mApplication

    @JvmStatic
    fun isMainProcess(): Boolean {
        val context = AppInfo.mApplication
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        val pid = Process.myPid()
        val name = am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: return true
        return name == context.packageName
    }

    @JvmStatic
    fun setPrivacyAgreed(agreed: Boolean) {
        AppInfo.mApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_PRIVACY_AGREED, agreed).apply()
    }

    /** Ready once the user agreed to the privacy policy. */
    @JvmStatic
    fun isReady(): Boolean = AppInfo.mApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getBoolean(KEY_PRIVACY_AGREED, false)

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
