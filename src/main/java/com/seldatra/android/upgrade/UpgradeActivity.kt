/*
 * Builds the prompt from the serialized UpdateInfo in the intent and lets the manager's config
 * choose the layout, the version text and where the apk goes. Each exit that does not download
 * calls resetStatus on the manager: missing info, cancel, and back when the update is not forced.
 * Confirming queues the removal of older apks on the disk executor, posts a notification at 0 of
 * 100, hands the url and target file to the configured api with a DownloadNotifier, and then
 * closes the screen.
 */
package com.seldatra.android.upgrade

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import app.AppExecutors
import app.upgrade.ClearApkTask
import app.upgrade.DownloadNotifier
import app.upgrade.UpdateInfo
import app.upgrade.UpgradeManager
import com.seldatra.android.update.R
import java.io.File

/**
 * Shows a new version ("apk_info"): confirming downloads it with a progress notification and then
 * installs it; cancelling closes the screen, which a forced update does not allow.
 */
class UpgradeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = UpgradeManager.getInstance()
        // A missing extra gives null and ends the screen at once; an extra of some other type
        // would make this cast throw.
        val info = intent.getSerializableExtra("apk_info") as UpdateInfo?
        if (info == null) {
            manager.resetStatus()
            finish()
            return
        }
        // A layoutRes of 0 means no custom layout, so the module's simple layout is used; a custom
        // layout needs the same four ids that are looked up below.
        setContentView(if (manager.config.layoutRes != 0) manager.config.layoutRes else R.layout.idd_upg_simple_update_activity)
        setFinishOnTouchOutside(false)
        findViewById<TextView>(R.id.upg_title).text = manager.config.policy.simplifyVersion(info.versionName)
        findViewById<TextView>(R.id.upg_content).text = info.content
        findViewById<TextView>(R.id.upg_cancel).apply {
            // A forced update hides cancel, and onBackPressed ignores back, so confirming is the
            // only way out.
            visibility = if (info.forceUpdate) android.view.View.GONE else android.view.View.VISIBLE
            setOnClickListener {
                manager.resetStatus()
                finish()
            }
        }
        findViewById<TextView>(R.id.upg_confirm).setOnClickListener {
            // The download is started before the screen is finished.
            download(manager, info)
            finish()
        }
    }

    override fun onBackPressed() {
        val info = intent.getSerializableExtra("apk_info") as UpdateInfo?
        if (info?.forceUpdate != true) {
            UpgradeManager.getInstance().resetStatus()
            super.onBackPressed()
        }
    }

    private fun download(manager: UpgradeManager, info: UpdateInfo) {
        val apkName = manager.getApkFileName(info)
        // Apks of other versions downloaded earlier are removed first.
        AppExecutors.DispatchExecutor.DISK_IO.execute(ClearApkTask(manager, apkName))
        val apkFile = File(manager.config.cacheDir, apkName)
        val notifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The progress is 0 of a maximum of 100 and not indeterminate, so the bar starts empty.
        val builder = NotificationCompat.Builder(this, "upgrade")
            .setSmallIcon(manager.config.notificationIcon)
            .setContentTitle(apkName)
            .setProgress(100, 0, false)
        notifyManager.notify(UpgradeManager.NOTIFICATION_ID_UPGRADE, builder.build())
        manager.config.api.download(info.url, apkFile, DownloadNotifier(manager, notifyManager, builder, apkFile))
    }
}
