/*
 * Observer of T values that wraps each value it receives in Resource.success, holding the
 * NetworkResourceBooleanObserver parent given at construction.
 */
package com.seldatra.android.framework.repository

import androidx.lifecycle.Observer
import app.repository.Resource

class NetworkResourceLetObserver<T>(private val parent: NetworkResourceBooleanObserver<T>) : Observer<T> {
    override fun onChanged(t: T?) {
        val res = Resource.success(t)
        throw NullPointerException()
    }

}
