package com.evmeria.android.ilisten.tv.api.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/** An observer of one call: [onSuccess] with its answer, [onFailure] with the HTTP code (-1: no answer). */
abstract class BaseObserver<T : Any> : Observer<T> {
    abstract fun onSuccess(petInfoBean: T)
    abstract fun onFailure(code: Int, msg: String)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        val code = if (e is HttpException) e.code() else -1
        onFailure(code, e.message ?: "")
    }

    override fun onComplete() {}
}
