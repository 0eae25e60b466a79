/*
 * Fetches a DBook on the IO dispatcher and emits one Resource holding the id and type of its
 * experience object, which ResourceCollector consumes.
 */
package com.seldatra.dbook.vm

import androidx.lifecycle.ViewModel
import com.seldatra.dbook.repo.DBookApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repository.Resource

class DBookDetailVM : ViewModel() {
    /**
     * Loads the DBook and emits the id and type of its experience object, if any.
     */
    fun getInfo(dbookId: String): Flow<Resource<Pair<String, String>>> = flow {
        val api = DBookApi()
        val rr = api.getDBookInfo(dbookId)

        // This stays null when the response lacks data, info or experience, so a success can carry
        // null.
        var data: Pair<String, String>? = null
        if (rr.isSuccess()) {
            val dbResult = rr.data
            dbResult?.info?.experience?.let {
                data = Pair(it.obj_id, it.obj_type)
            }
            emit(Resource.success<Pair<String, String>>(data))
        } else {
            // The failure still carries the server code and message, plus any experience pair
            // found in the response.
            val code = rr.code
            val msg = rr.message
            val dbResult = rr.data
            dbResult?.info?.experience?.let {
                data = Pair(it.obj_id, it.obj_type)
            }
            emit(Resource.failed<Pair<String, String>>(code, msg, data))
        }
    }.flowOn(Dispatchers.IO)
}
