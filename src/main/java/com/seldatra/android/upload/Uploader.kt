/*
 * Each call launches its own coroutine on the IO dispatcher, checks the path, and builds a
 * multipart HttpRequest with the scene, storage and type params and the file under "file". The
 * reply is parsed into a list of UploadedFile. Both callback methods are called from that
 * background coroutine, not from the main thread.
 */
package com.seldatra.android.upload

import app.network.request.HttpRequest
import callback.UploadCallback
import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.HttpClient
import com.seldatra.android.network.ResponseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import request.UploadRequest
import uploaded.UploadedFile
import java.io.File

/**
 * Uploads a local file to the app's server (the host of the base-URL setting) as a multipart
 * request and reports the stored files to the callback.
 */
class Uploader {

    fun upload(request: UploadRequest, callback: UploadCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(request.filePath)
            // A missing path or a directory is rejected with code -1 before any request is sent.
            if (!file.isFile) {
                callback.onUploadFailed(-1, "file not found: ${request.filePath}")
                return@launch
            }
            val http = HttpRequest(HOST, "inside/api/v1/inner/upload")
                .addParam("scene", request.scene)
                .addParam("storage", request.storage)
                .addParam("type", request.fileType)
            http.fileParams["file"] = listOf(file)
            val result: ResponseResult<List<UploadedFile>> = HttpClient.execute(
                http, object : TypeToken<ResponseResult<List<UploadedFile>>>() {}.type
            )
            val files = result.data
            if (result.isSuccess && !files.isNullOrEmpty()) {
                callback.onUploadSuccess(files)
            } else {
                // A successful reply with a null or empty list still counts as a failure and uses
                // code -1 instead of the success code; a null message is passed on as an empty
                // string.
                callback.onUploadFailed(if (result.isSuccess) -1 else result.code, result.message ?: "")
            }
        }
    }

    companion object {
        private const val HOST = "https://api.service.example"
    }
}
