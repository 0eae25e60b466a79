/*
 * Routed ISyncPlayRecordService that starts playback-record sync jobs for logged-in users on the
 * main dispatcher. Each method checks a busy flag on its manager object and sets it before
 * launching. A repeated call is ignored while that flag stays true, including one that arrives
 * before the job has started running.
 */
package app.mine.service

import android.content.Context
import app.common.log.AppLog
import com.seldatra.ilisten.mine.record.SyncRecordManager
import com.seldatra.ilisten.mine.record.SyncVideoRecordManager
import app.settings.SettingsAccessor
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.ISyncPlayRecordService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/mine/sync/playRecord")
class SyncPlayRecordServiceImpl : ISyncPlayRecordService {
    override fun init(context: Context?) {
    }

    override fun uploadRecords() {
        // A missing settings provider counts as logged out.
        val isLogin = SettingsAccessor.provider?.isLoggedIn?: false
        if (isLogin && !SyncVideoRecordManager.isUploading) {
            SyncVideoRecordManager.isUploading = true
            AppLog.debug("SyncVideoRecordManager", "upload")
            // Each call creates a new scope that is not tied to this service's lifetime.
            CoroutineScope(Dispatchers.Main).launch {
                SyncVideoRecordManager.uploadRecords()
            }
        }
    }

    override fun downloadRecords() {
        val isLogin = SettingsAccessor.provider?.isLoggedIn?: false
        if (isLogin && !SyncRecordManager.isSyncing) {
            SyncRecordManager.isSyncing = true
            AppLog.debug("SyncRecordManager", "upload")
            CoroutineScope(Dispatchers.Main).launch {
                SyncRecordManager.uploadRecords()
            }
        }
    }
}
