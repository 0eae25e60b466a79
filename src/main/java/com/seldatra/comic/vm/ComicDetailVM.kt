/*
 * Fetches a comic's simple info on the IO dispatcher and emits one resource holding its experience
 * object id and type as a pair.
 */
package com.seldatra.comic.vm

import com.seldatra.comic.repo.ComicInfoRepo
import app.repository.Resource
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ComicDetailVM : ViewModel() {
    fun getInfo(comicId: String): Flow<Resource<Pair<String, String>?>> = flow {
        val body = ComicInfoRepo().fetchSimpleInfo(comicId)
        val ret = body.getData()?.info?.experience?.let {
            Pair(it.obj_id, it.obj_type)
        }
        // The pair is passed on even when the request fails, and it is null if any link from data
        // down to experience is missing.
        val res = if (body.isSuccess()) {
            Resource.success(ret)
        } else {
            Resource.failed(body.code, body.message, ret)
        }
        emit(res)
    }.flowOn(Dispatchers.IO)
}
