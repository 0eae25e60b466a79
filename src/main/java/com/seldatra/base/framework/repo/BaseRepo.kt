package com.seldatra.base.framework.repo

import androidx.lifecycle.LiveData
import app.repository.Resource
import app.repository.api
import app.repository.mapping
import com.seldatra.android.network.ResponseResult

/**
 * Base of the module repositories: [networkResource] loads one request through the app's
 * resource flow ([app.repository.networkResource]), with the request given as [api] and the
 * result turned into the data the views get by [convert].
 */
abstract class BaseRepo {
    class Request<RESULT, DATA> {
        var api: (suspend () -> ResponseResult<RESULT>)? = null
        var convert: ((RESULT?) -> DATA?)? = null
    }

    fun <RESULT, DATA> networkResource(block: Request<RESULT, DATA>.() -> Unit): LiveData<Resource<DATA>> {
        val request = Request<RESULT, DATA>().apply(block)
        return app.repository.networkResource<RESULT, DATA> {
            request.api?.let { api(it) }
            request.convert?.let { convert -> mapping { convert(it) } }
        }
    }
}
