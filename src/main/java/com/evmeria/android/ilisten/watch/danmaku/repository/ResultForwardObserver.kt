/*
 * Forwards each re-read local value into the shared mediator as success, through
 * ResultSourceObserver's outer observer.
 */
package com.evmeria.android.ilisten.watch.danmaku.repository

import androidx.lifecycle.Observer

class ResultForwardObserver<T>(val outerObserver: ResultSourceObserver<T>) :
    Observer<T> {

    override fun onChanged(d: T?) {
        outerObserver.outerObserver.mediator.value = KwResource.success(d)
    }
}
