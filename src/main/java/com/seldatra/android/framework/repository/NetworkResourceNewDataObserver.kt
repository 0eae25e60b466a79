/*
 * Observer of T values that wraps each value it receives in Resource.success, holding the
 * NetworkResourceObserver parent given at construction.
 */
package com.seldatra.android.framework.repository

import androidx.lifecycle.Observer
import app.repository.Resource

class NetworkResourceNewDataObserver<T>(private val parent: NetworkResourceObserver<T>) : Observer<T> {
    override fun onChanged(t: T?) {
        val result = Resource.success(t)
        throw NullPointerException()
    }

}
