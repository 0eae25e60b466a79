package com.seldatra.android

/**
 * The outcome of a job another screen or service carries out for the caller: [code] 1 when it
 * succeeded, -1 when it failed or was abandoned, with the [data] it produced (may be null).
 */
interface ResultCallback<T> {
    fun onResult(code: Int, data: T?)
}
