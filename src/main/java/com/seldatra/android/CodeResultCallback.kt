package com.seldatra.android

/**
 * A result callback: a result code and the data that goes with it.
 */
fun interface CodeResultCallback<T> {
    fun onResult(code: Int, data: T?)
}
