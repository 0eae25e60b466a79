package com.seldatra.ilisten.mine.record

/**
 * 视频记录同步
 */
object SyncVideoRecordManager {

    /**
     * Shared by all callbacks; cleared on every error, empty upload and upload result.
     */
    var isUploading: Boolean = false
}
