/*
 * Handles the result of a play-record download. On error it logs, clears
 * SyncRecordManager.isSyncing and reports false to the listener. On success it launches a
 * DownloadSaveTask on the main dispatcher, which merges the records and then chains an upload.
 */
package com.seldatra.ilisten.mine.record

import app.BaseResultListener
import app.common.log.AppLog
import g.a.b.d.i.mine.api.callback.ResultCallback
import com.seldatra.ilisten.mine.repo.api.result.AudioRecordListResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DownloadCallback(
    private val callback: BaseResultListener<Boolean>?
) : ResultCallback<AudioRecordListResult.DataBean> {
    override fun onError(code: Int, msg: String?) {
        AppLog.debug("SyncRecordManager", "download onFailure code:$code msg:$msg")
        SyncRecordManager.isSyncing = false
        callback?.onFailure(false)
    }

    override fun onSuccess(result: AudioRecordListResult.DataBean) {
        AppLog.debug("SyncRecordManager", "download onSuccess")
        // isSyncing stays set here until DownloadSaveTask clears it after the merge.
        CoroutineScope(Dispatchers.Main).launch {
            DownloadSaveTask(
                callback, result
            ).run()
        }
    }
}
