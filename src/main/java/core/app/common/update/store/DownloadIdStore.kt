package core.app.common.update.store

import app.common.util.PreferenceStore

/**
 * The DownloadManager id of the apk download the update dialog started; -1 when none is tracked.
 */
object DownloadIdStore {
    private const val KEY = "update_download_id"

    @JvmStatic
    fun getDownloadId(): Long = PreferenceStore.getDefault().getLong(KEY, -1L)

    @JvmStatic
    fun saveDownloadId(id: Long) = PreferenceStore.getDefault().putLong(KEY, id)
}
