/*
 * Observer of nullable ResponseResult values, built around a NetworkResourceObserver parent;
 * NetworkResourceBooleanObserver in turn takes this class as its parent.
 */
package com.seldatra.android.framework.repository

import androidx.lifecycle.Observer
import com.seldatra.android.network.ResponseResult

class NetworkResourceResponseObserver<T>(private val parent: NetworkResourceObserver<T>) : Observer<ResponseResult<T>?> {
    override fun onChanged(response: ResponseResult<T>?) {
        throw NullPointerException()
    }

}
