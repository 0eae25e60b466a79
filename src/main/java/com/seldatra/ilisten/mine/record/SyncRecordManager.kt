package com.seldatra.ilisten.mine.record

/**
 * 同步播放记录管理
 */
object SyncRecordManager {

    /**
     * True during a download and its chained upload. Every end path sets it back to false.
     */
    var isSyncing = false

    /**
     * Uploads the user's changed records; the caller sets isSyncing first, the upload clears it.
     */
    suspend fun uploadRecords() {
        UploadTask().run()
    }

}
