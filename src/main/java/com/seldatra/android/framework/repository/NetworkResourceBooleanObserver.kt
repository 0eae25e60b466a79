/*
 * Observer of a nullable Boolean stream, holding the NetworkResourceResponseObserver parent given
 * at construction.
 */
package com.seldatra.android.framework.repository

import androidx.lifecycle.Observer

class NetworkResourceBooleanObserver<T>(private val parent: NetworkResourceResponseObserver<T>) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        throw NullPointerException()
    }

}
