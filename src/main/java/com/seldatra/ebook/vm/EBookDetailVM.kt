/*
 * View model whose getInfo returns a cold flow. On each collection, that flow fetches ebook info
 * on the IO dispatcher and emits one Resource holding the linked object's id and type. The pair is
 * null when the info or its experience is absent.
 */
package com.seldatra.ebook.vm

import androidx.lifecycle.ViewModel
import com.seldatra.ebook.repo.EBookRepo
import app.repository.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class EBookDetailVM : ViewModel() {

    fun getInfo(ebookId: String) = flow {
        val result = EBookRepo().fetchInfo(ebookId)
        if (result.isSuccess) {
            val data = result.data
            val exObj = data?.info?.experience?.run {
                Pair(obj_id, obj_type)
            }
            emit(Resource.success(exObj))
        } else {
            val data = result.data
            // The pair is built on failure too, so a failed Resource may still carry the linked
            // object alongside the code and message.
            val exObj = data?.info?.experience?.run {
                Pair(obj_id, obj_type)
            }
            emit(Resource.failed(result.code, result.message, exObj))
        }

    }.flowOn(Dispatchers.IO)
}
