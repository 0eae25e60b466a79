package com.seldatra.android.framework.viewmodel

import androidx.arch.core.util.Function
import app.repository.Resource

class MapResourceFunction<I: Any, O: Any> : Function<Resource<I>?, Resource<O>?> {
    override fun apply(input: Resource<I>?): Resource<O>? {
        // The input must not be null, because the !! throws on a null input.
        val status = input!!.status
        if (input.data != null) {
            throw NullPointerException()
        }
        return Resource(status, null, input.code, input.message)
    }
}
