/*
 * Connects play record syncing to PlayRecordManager and gates queries, clears and uploads on login
 * state. init must run first so the manager learns which content kinds to handle. uploadPlayRecord
 * keeps the id in flight in a field so it can refuse a repeat while that upload runs.
 */
package com.seldatra.ilisten.mine.service

import app.account.AccountManager
import config.FeatureFlags
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.android.ResultCallback
import com.seldatra.ilisten.base.router.RouterRegistry
import com.seldatra.ilisten.mine.record.PlayRecordManager
import com.seldatra.ilisten.service.ISyncPlayRecordService

@Route(path = "/minebiz/sync/playRecord")
class SyncPlayRecordServiceImpl : ISyncPlayRecordService {
    // 正在上传的id
    private var lastUploadedId : String? = null
    override fun queryPlayRecord(
        from: String,
        callback: ResultCallback<Boolean>?
    ) {
        if (AccountManager.isLoggedIn()) {
            PlayRecordManager.query(from, callback)
        } else {
            // A logged-out user has nothing to sync, so the callback still receives true.
            callback?.onResult(true)
        }
    }

    override fun observeRecordCount(contentKind: String, function: (Int) -> Unit) {
        PlayRecordManager.observeCount(contentKind, function)
    }

    private fun getSupportedKinds(): Array<String> {
        // Audio is always included. For example, with video supported and only the ebook route
        // present, the result is [A, V, B].
        var kinds = arrayOf("A")
        if (FeatureFlags.isVideoSupported()) {
            kinds += "V"
        }
        if (RouterRegistry.hasRoute("/comic/info")) {
            kinds += "C"
        }
        if (RouterRegistry.hasRoute("/ebook/info")) {
            kinds += "B"
        }
        return kinds
    }

    override fun init(context: Context?) {
        PlayRecordManager.setSupportedKinds(getSupportedKinds())
    }

    override fun clearRecords() {
        if (AccountManager.isLoggedIn()) {
            PlayRecordManager.clear()
        }
    }

    override suspend fun uploadPlayRecord(businessId: String?): Int {
        // A return of -1 marks a duplicate of the upload in progress, and 0 marks a logged-out
        // user.
        if (lastUploadedId == businessId) {
            return -1
        }
        if (!AccountManager.isLoggedIn()) {
            return 0
        }
        lastUploadedId = businessId
        try {
            return PlayRecordManager.upload(businessId)
        } finally {
            lastUploadedId = null
        }
    }
}
