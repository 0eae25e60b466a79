/*
 * Reacts to system download broadcasts for an app update. When a download finishes, it looks up
 * the download whose id is kept in DownloadIdStore. If that download succeeded, it resolves the
 * local APK file and launches the package installer on it. A failed download is removed from
 * DownloadManager, and paused, pending and running states are left alone. A click on the download
 * notification opens the system downloads list instead.
 */
package com.seldatra.android.update.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import core.app.common.update.store.DownloadIdStore
import java.io.File

class UpdateAppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only the id saved in DownloadIdStore is queried; the id carried in the broadcast is
        // never read, so whichever download completed triggers a check of the stored one.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
            // A negative stored id means no update download is tracked, so the broadcast is
            // ignored.
            if (DownloadIdStore.getDownloadId() >= 0) {
                val downId = DownloadIdStore.getDownloadId()
                val query = DownloadManager.Query()
                query.setFilterById(downId)
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val cursor = manager.query(query)
                if (cursor != null && cursor.moveToFirst()) {
                    when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        DownloadManager.STATUS_PAUSED -> {
                        }
                        DownloadManager.STATUS_PENDING -> {
                        }
                        DownloadManager.STATUS_RUNNING -> {
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            val manager = context
                                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            var apkFile: File? = null
                            if (downId != -1L) {
                                // A second query, narrowed to successful status, reads where the
                                // file was stored.
                                val query = DownloadManager.Query().setFilterById(downId)
                                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                                val cursor = manager.query(query)
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        val uri =
                                            cursor.getString(cursor.getColumnIndex("local_uri"))
                                        if (!TextUtils.isEmpty(uri)) {
                                            apkFile = File(Uri.parse(uri).path)
                                        }
                                    }

                                    cursor.close()
                                }
                            }
                            if (apkFile!!.exists()) {
                                val install = Intent(Intent.ACTION_VIEW)
                                // Starting an activity from a receiver's context needs a new task.
                                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                val apkUri: Uri
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    apkUri = FileProvider.getUriForFile(
                                        context,
                                        context.packageName + ".upgrade.fileprovider",
                                        apkFile
                                    )
                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    install.setDataAndType(
                                        apkUri,
                                        "application/vnd.android.package-archive"
                                    )
                                } else {
                                    apkUri = Uri.fromFile(apkFile)
                                    install.setDataAndType(
                                        apkUri,
                                        "application/vnd.android.package-archive"
                                    )
                                }

                                context.startActivity(install)
                            }
                        }
                        DownloadManager.STATUS_FAILED -> {
                            // Removing the failed entry also deletes any partial file; the stored
                            // id is left unchanged here.
                            manager.remove(downId)
                        }
                        else -> {
                        }
                    }
                }
                // Closes the status cursor; the second cursor is closed separately above.
                cursor?.close()
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED == intent.action) {
            // Any exception, such as no activity handling the downloads view, is swallowed.
            try {
                val view = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
                view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(view)
            } catch (e: Exception) {
            }
        }
    }
}
