package com.evmeria.android.ilisten.tv.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.evmeria.android.ilisten.tv.base.MyApplication

/** The device's system version and free memory. */
object VersionUtils {
    @JvmStatic
    fun getSdkInt(): Int = Build.VERSION.SDK_INT

    /** Bytes of memory the system has free now. */
    @JvmStatic
    fun getAvailableMemory(): Long {
        val manager = MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.availMem
    }
}
