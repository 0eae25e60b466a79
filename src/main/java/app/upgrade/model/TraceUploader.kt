/*
 * Uploads stored trace records from the tb_trace table in signed HTTP batches, with at most
 * config.maxInFlight requests outstanding. uploadPending either sends the next queued batch or,
 * when nothing is queued or in flight, loads the oldest eligible rows, deserializes each row's
 * data map, groups rows by their "__t_cie_" value and cuts each group into batches. enqueue sends
 * a batch at once or parks it in pendingQueue, and upload signs and posts it and records the task
 * in inFlight. UploadCallback clears that entry, deletes or retry-marks the rows and calls
 * uploadPending again, which keeps the chain running until a load enqueues nothing.
 */
package app.upgrade.model

import android.database.Cursor
import app.AppInfo
import app.common.util.HashUtils
import app.common.util.JsonUtils
import app.network.request.HttpClient2
import app.network.request.HttpRequest
import app.tracker.TrackerHolder
import app.upgrade.db.TraceDatabase
import app.upgrade.db.TraceRecord
import com.seldatra.android.network.ResponseResult
import com.seldatra.android.tracer.trace.api.TraceResult
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.Calendar
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

object TraceUploader {
    private var config: TraceUploadConfig
    /**
     * Batches waiting for an in-flight slot; uploadPending takes one per call.
     */
    private val pendingQueue: LinkedBlockingQueue<TraceBatch>
    /**
     * Upload tasks keyed by batch id; a new database load starts only while this map and
     * pendingQueue are both empty.
     */
    private val inFlight: HashMap<String, UploadTask>

    /**
     * UploadCallback calls this after each result; the uploader argument is used only to reach
     * enqueue.
     */
    private fun uploadPending(uploader: TraceUploader) {
        if (pendingQueue.size > 0) {
            val batch = pendingQueue.poll()
            batch?.let {
                uploader.enqueue(it)
            }
        } else if (inFlight.size == 0 && pendingQueue.size <= 0 && inFlight.size <= 0) {
            //加载数据
            val db = TraceDatabase.getInstance(AppInfo.application)
            // Loads the oldest rows with retry_count below 3, at most config.loadLimit of them (20).
            val cursor: Cursor =
                db.getWritableDatabase().rawQuery("select * from tb_trace" + " WHERE retry_count<3" + " ORDER BY timestamp ASC limit ?", arrayOf(java.lang.String.valueOf(config.loadLimit)))
            val allEvents: MutableList<TraceRecord> = ArrayList<TraceRecord>()
            while (cursor.moveToNext()) {
                val event = TraceRecord()
                event.id = cursor.getString(cursor.getColumnIndex("_id"))
                val data = cursor.getBlob(cursor.getColumnIndex("data"))
                var obj: Any? = null
                try {
                    val bi = ByteArrayInputStream(data)
                    val si = ObjectInputStream(bi)
                    obj = si.readObject()
                    si.close()
                    bi.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
                // A blob that fails to deserialize or is not a Map is skipped with continue, which
                // leaves its row in tb_trace with retry_count unchanged.
                event.data = obj as? Map<String, String> ?: continue

                event.retryCount = cursor.getInt(cursor.getColumnIndex("retry_count"))
                event.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"))
                allEvents.add(event)
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
            if (allEvents.isNotEmpty()) {
                // LinkedHashMap keeps groups in the order they are first seen; rows without the
                // "__t_cie_" key fall into group "1".
                val groups: MutableMap<String, MutableList<TraceRecord>> =
                    LinkedHashMap()
                for (event in allEvents) {
                    val type = event.data.get("__t_cie_") ?: "1"
                    if (groups.containsKey(type)) {
                        groups[type]!!.add(event)
                    } else {
                        val list: MutableList<TraceRecord> = ArrayList()
                        list.add(event)
                        groups[type] = list
                    }
                }
                for (events in groups.values) {
                    val batches: MutableList<List<TraceRecord>> = ArrayList()
                    val size = events.size
                    // Batches of config.batchSize: with 12 events and a size of 5,
                    // the batches are [0,5), [5,10) and [10,12).
                    var offset = config.batchSize
                    for (i in events.indices step config.batchSize) {
                        if ((i + config.batchSize) > size) {
                            offset = size - i
                        }
                        batches.add(events.subList(i, i + offset))
                    }
                    for (batchEvents in batches) {
                        val batch = TraceBatch()
                        for (record in batchEvents) {
                            batch.ids.add(record.id)
                            // batch.type is set only from records that carry the key, so a group
                            // that defaulted to "1" keeps whatever type TraceBatch starts with.
                            record.data.get("__t_cie_")?.let {
                                batch.type = it
                            }
                            batch.addLogs(record.data)
                        }
                        // request id
                        batch.id = UUID.randomUUID().toString()
                        // With maxInFlight at 1, the first batch of a fresh load is posted at once
                        // and the rest wait in pendingQueue, with one sent per upload result.
                        uploader.enqueue(batch)
                    }
                }
            }


        }
    }

    private fun enqueue(batch: TraceBatch) {
        // config.maxInFlight caps requests in flight (1), so later batches wait in pendingQueue.
        if (inFlight.size >= config.maxInFlight) {
            pendingQueue.offer(batch)
        } else {
            upload(batch)
        }
    }

    private fun upload(batch: TraceBatch) {
        val task = UploadTask(batch)
        task.setCallback(UploadCallback())

        //trace
        val data = TreeMap<String, String>()
        data.putAll(TrackerHolder.getTracker()!!.getCommonParams())
        data["logs"] = JsonUtils.toJson(batch.logs)
        val calendar = Calendar.getInstance()
        data["ts"] = (calendar.timeInMillis / 1000).toString()
        val signBase = StringBuffer()
        // Joins the pairs in sorted key order as key=value&, skipping empty keys, keys that start
        // with "_", and sign and sign_type; for example {a=1, logs=x, ts=12} gives
        // "a=1&logs=x&ts=12&" before the last character is cut.
        for ((key, value) in data) {
            if (key.isNotEmpty() && !key.startsWith("_") && "sign" != key && "sign_type" != key) {
                signBase.append(key)
                signBase.append("=")
                signBase.append(value)
                signBase.append("&")
            }
        }
        // logs and ts always pass the filter, so the buffer is never empty here and this drops
        // only the trailing '&'.
        signBase.deleteCharAt(signBase.length - 1)
        signBase.append("YOUR_SIGN_SALT")
        // sign is added after the loop, so it is left out of its own base; it is the hash of the
        // joined pairs with the salt appended.
        data["sign"] = HashUtils.hash(signBase.toString())

        // Types "3", "2" and "4" each pick their own path; any other type posts to v2/event.
        var url = "v2/event"
        when (batch.type) {
            "3" -> url = "v2/system"
            "2" -> url = "v2/activity"
            "4" -> url = "v2/task"
        }
        val req = HttpRequest("https://tr.example", url)

        req.setBody(JsonUtils.toJson(data))
        req.setContentType("application/json;charset=utf-8")
        HttpClient2.post(req, UploadHandler(task, batch))
        inFlight[batch.id] = task
    }

    class UploadCallback : UploadTask.Callback {
        override fun onUploadResult(tag: String,
                                    ids: java.util.ArrayList<String>,
                                    response: ResponseResult<TraceResult>) {
            synchronized(TraceUploader::class.java) {
                // A tag that is no longer in inFlight is ignored, so a repeated result for the
                // same batch is handled only once.
                if (inFlight.containsKey(tag)) {
                    inFlight.remove(tag)
                    // On the true branch every row of the batch is deleted; otherwise the ids go
                    // to incrementRetryCount, and rows whose retry_count reaches 3 stop matching
                    // the retry_count<3 load query until init sets every count back to 0.
                    if (response.e()) {
                        for (id in ids) {
                            TraceDatabase.getInstance(AppInfo.application).getWritableDatabase()
                                .delete(
                                    "tb_trace",
                                    "_id =? ",
                                    arrayOf(id))
                        }
                    } else {
                        TraceDatabase.getInstance(AppInfo.application).incrementRetryCount(ids)
                    }
                    // Continues the chain by sending the next queued batch, or by loading more
                    // rows once the queue and inFlight are empty.
                    uploadPending(TraceUploader)
                }
            }
        }
    }

    init {
        val db = TraceDatabase.getInstance(AppInfo.application)
        try {
            db.getWritableDatabase().execSQL("UPDATE tb_trace SET retry_count=0")
        } catch (ignored: java.lang.Exception) {
        }

        config = TraceUploadConfig()
        config.maxInFlight = 1
        config.batchSize = 5
        config.loadLimit = 20
        config.enabled = true
        pendingQueue = LinkedBlockingQueue()
        inFlight = HashMap()
    }

}
