/*
 * Runs the trace upload as a WorkManager job and logs when it starts and when it ends.
 */
package com.seldatra.android.tracer.trace.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.seldatra.android.tracer.trace.upload.TraceManager
import log.TraceLog

class TracerWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        return try {
            TraceLog.d { "Worker START >>" }
            TraceManager.upload()
            TraceLog.d { "Worker SUCCESS <<" }
            Result.success()
        } catch (e: Throwable) {
            TraceLog.e { "Worker FAILED" }
            Result.failure()
        }
    }
}
