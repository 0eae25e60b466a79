/*
 * Update starts the download before any dismiss, using UpdateDialogContext's activity; the queued
 * download's id goes to DownloadIdStore.
 */
package lib.base.app.update

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.seldatra.android.update.R
import com.seldatra.android.update.model.UpdateInfo
import core.app.common.update.store.DownloadIdStore
import java.io.File

/**
 * The update prompt's buttons: update (0) hands the apk to the system DownloadManager, whose
 * finished download [com.seldatra.android.update.utils.UpdateAppReceiver] installs; close (1)
 * closes the prompt. A forced update's prompt stays open.
 */
class UpdateDialogClickListener(
    private val context: UpdateDialogContext,
    private val info: UpdateInfo
) : DialogInterface.OnClickListener {

    /**
     * Any which other than 0 dismisses, including the negative DialogInterface button constants.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == 0) {
            download()
            // Under a forced update the prompt stays open, so each further tap enqueues another
            // download.
            if (!info.forceUpdate) dialog?.dismiss()
        } else {
            dialog?.dismiss()
        }
    }

    private fun download() {
        val activity = context.context
        val url = info.downloadUrl
        // A null or empty url returns with no download and no toast, though onClick still
        // dismisses a non-forced prompt.
        if (TextUtils.isEmpty(url)) return
        // Uses the internal cacheDir when externalCacheDir is null.
        val dir = File(activity.externalCacheDir ?: activity.cacheDir, "upgrade")
        dir.mkdirs()
        // Version 2.3.1 gives upgrade/ilisten_2.3.1.apk.
        val file = File(dir, "ilisten_${info.version}.apk")
        // Clears a same-named earlier file before that path is reused.
        if (file.exists()) file.delete()
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(activity.getString(R.string.update_downloading))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(file))
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        DownloadIdStore.saveDownloadId(manager.enqueue(request))
        Toast.makeText(activity, R.string.update_downloading, Toast.LENGTH_SHORT).show()
    }
}
