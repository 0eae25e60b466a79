package com.seldatra.android

import asynctask.AsyncCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs an [AsyncCallback]: its background step on the IO pool, then its result on the main thread.
 */
object AsyncRunner {
    @JvmStatic
    fun <T> execute(callback: AsyncCallback<T>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                callback.doInBackground()
            }
            callback.onComplete(result)
        }
    }
}
