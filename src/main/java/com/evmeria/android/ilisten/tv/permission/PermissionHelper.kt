package com.evmeria.android.ilisten.tv.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.evmeria.android.ilisten.tv.base.MyApplication

/** The storage permission the TV app needs before it goes on from the splash screen. */
object PermissionHelper {
    /** True when the system asks for permissions at run time and storage is not granted yet. */
    @JvmStatic
    fun needRequestPermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val context = MyApplication.getContext()
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    }
}
