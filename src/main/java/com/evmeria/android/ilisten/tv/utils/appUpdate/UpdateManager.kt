package com.evmeria.android.ilisten.tv.utils.appUpdate

import android.app.Activity
import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import com.evmeria.android.ilisten.tv.base.MyApplication
import com.evmeria.android.ilisten.tv.bean.PreloadBean

/**
 * Offers the newer version the start settings name, downloads it (UpdateAppIntentService) and
 * shows the download's progress; the screen installs the file when the download reports it.
 */
class UpdateManager {
    /** The progress dialog while downloading. */
    var dialog: ProgressDialog? = null
        private set

    @Suppress("DEPRECATION")
    fun update(preload: PreloadBean, activity: Activity) {
        val upgrade = preload.data.upgrade ?: return
        val url = upgrade.download_url ?: return
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle("发现新版本 " + (upgrade.version_name ?: ""))
            .setMessage(upgrade.description ?: "")
            .setCancelable(upgrade.force != 1)
            .setPositiveButton("立即更新") { d, _ ->
                d.dismiss()
                dialog = ProgressDialog(activity).apply {
                    setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    setTitle("正在下载")
                    max = 100
                    setCancelable(false)
                    show()
                }
                UpdateAppIntentService.startDownload(activity, url, "ilisten_tv_" + upgrade.version_code + ".apk")
            }
        if (upgrade.force != 1) {
            builder.setNegativeButton("以后再说") { d, _ -> d.dismiss() }
        }
        builder.show()
    }

    fun updateProgress(percent: Int) {
        dialog?.progress = percent
    }

    companion object {
        /** A version newer than the running one, with an address to download it from. */
        @JvmStatic
        fun shouldUpdate(preload: PreloadBean): Boolean {
            val upgrade = preload.data.upgrade ?: return false
            if (upgrade.download_url.isNullOrEmpty()) return false
            val context = MyApplication.getContext()
            @Suppress("DEPRECATION")
            val current = try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: Exception) {
                0
            }
            return upgrade.version_code > current
        }
    }
}
