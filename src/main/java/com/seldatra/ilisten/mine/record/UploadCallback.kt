/*
 * Handles the upload response, and both paths clear isSyncing. Only on success does it launch
 * UploadDoneTask on the IO dispatcher. That task gets the same ref that LoadRecordsTask filled, so
 * only the uploaded rows are marked as synced. On error, no row is marked.
 */
package com.seldatra.ilisten.mine.record

import app.common.log.AppLog
import g.a.b.d.i.mine.api.callback.ResultCallback
import app.mine.db.entity.PlayRecordEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class UploadCallback(
    private val recordEntitys: Ref.ObjectRef<List<PlayRecordEntity>?>
) :
    ResultCallback<String> {
    override fun onError(code: Int, msg: String?) {
        AppLog.debug("SyncRecordManager", "upload onFailure code:$code msg:$msg")
        SyncRecordManager.isSyncing = false
    }

    override fun onSuccess(result: String) {
        SyncRecordManager.isSyncing = false
        AppLog.debug("SyncRecordManager", "upload onSuccess")
        CoroutineScope(Dispatchers.IO).launch {
            UploadDoneTask(
                recordEntitys
            ).run()
        }
    }


}
