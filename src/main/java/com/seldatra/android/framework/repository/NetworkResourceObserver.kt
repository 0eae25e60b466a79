/*
 * Observer of T that NetworkResourceNewDataObserver and NetworkResourceResponseObserver both take
 * as their parent.
 */
package com.seldatra.android.framework.repository

import androidx.lifecycle.Observer

class NetworkResourceObserver<T> : Observer<T> {
    override fun onChanged(t: T) {
        throw NullPointerException()
    }
}
