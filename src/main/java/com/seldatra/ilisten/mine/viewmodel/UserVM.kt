/*
 * Turns an image upload plus a profile update into a Flow of Resource states. Each method emits
 * loading, then starts an Uploader with a callback. On success it records the first returned URL
 * on the cached profile, calls the repository on a separate IO coroutine, and emits success or
 * failed. No code path closes the channel, so collectors run until they cancel.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import callback.UploadCallback
import com.seldatra.android.upload.Uploader
import com.seldatra.ilisten.mine.repo.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import request.UploadRequest
import app.repository.Resource
import model.ShareContent
import uploaded.UploadedFile

open class UserVM : ViewModel() {
    /**
     * Created on first access and shared by both upload methods.
     */
    val repo: UserRepository by lazy { UserRepository() }

    /**
     * Changed in place on upload success; when null, the local update is skipped.
     */
    var profile: ShareContent? = null


    fun uploadAvatar(
        avatarPath: String
    ): Flow<Resource<String>> = callbackFlow<Resource<String>> {
        trySend(Resource.loading())
        Uploader().upload(
            UploadRequest(
                "inner4.avatar",
                "qiniu",
                avatarPath,
                "img",
            ),
            object : UploadCallback {
                override fun onUploadSuccess(resultList: List<UploadedFile>) {
                    // Only the first file's URL is used, and an empty list throws here.
                    val fileUrl = resultList[0].url
                    // Set before the server call, so the profile keeps the new URL even if the
                    // update below fails.
                    profile?.avatar = fileUrl

                    // This scope is tied to neither the ViewModel nor the flow. If the collector
                    // has already cancelled, trySend fails without raising.
                    CoroutineScope(Dispatchers.IO).launch {
                        val response = repo.updateAvatar(AccountManager.getUserId(), fileUrl)
                        if (response.isSuccess) {
                            val data = response.data
                            // A result of 0 means success. For example, result 3 with a null msg
                            // emits failed(3, response.message).
                            if (data != null && data.result == 0) {
                                trySend(Resource.success(data.msg ?: ""))
                            } else {
                                trySend(Resource.failed(data?.result ?: -1, data?.msg ?: response.message, null))
                            }
                        } else {
                            trySend(Resource.failed(response.code, response.message, null))
                        }
                    }
                }

                override fun onUploadFailed(code: Int, errorMsg: String) {
                    trySend(Resource.failed(code, errorMsg, null))
                }
            }
        )

        // Suspends until the collector cancels, which keeps the channel open for the callback's
        // later sends. callbackFlow throws if its block returns without awaitClose.
        awaitClose {
        }
    }.flowOn(Dispatchers.IO)


    fun uploadBackground(
        backgroundPath: String
    ): Flow<Resource<String>> = callbackFlow<Resource<String>> {
        trySend(Resource.loading())
        Uploader().upload(
            UploadRequest(
                "inner4.background",
                "qiniu",
                backgroundPath,
                "img",
            ),
            object : UploadCallback {
                override fun onUploadSuccess(resultList: List<UploadedFile>) {
                    val fileUrl = resultList[0].url
                    profile?.background = fileUrl

                    CoroutineScope(Dispatchers.IO).launch {
                        // Unlike updateAvatar, this call takes no user id.
                        val response = repo.updateBackground(fileUrl)
                        if (response.isSuccess) {
                            val data = response.data
                            if (data != null && data.result == 0) {
                                trySend(Resource.success(data.msg ?: ""))
                            } else {
                                trySend(Resource.failed(data?.result ?: -1, data?.msg ?: response.message, null))
                            }
                        } else {
                            trySend(Resource.failed(response.code, response.message, null))
                        }
                    }
                }

                override fun onUploadFailed(code: Int, errorMsg: String) {
                    trySend(Resource.failed(code, errorMsg, null))
                }
            }
        )

        awaitClose {
        }
    }.flowOn(Dispatchers.IO)

}
