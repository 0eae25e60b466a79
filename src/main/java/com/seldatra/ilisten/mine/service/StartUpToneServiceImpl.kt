/*
 * Saves and reads the startup tone through StartUpToneRepository, writing in the background and
 * reading through a suspend call.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.uc.StartUpToneRepository
import com.seldatra.ilisten.service.IStartUpToneService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(
    path = "/mine/startupTone"
)
class StartUpToneServiceImpl : IStartUpToneService {
    override fun setStartUpTone(
        open: Boolean,
        url: String?,
        id: String?
    ) {
        // A fresh IO scope on each call makes the update fire-and-forget: the method returns at
        // once, and no caller can await or cancel it.
        CoroutineScope(
            Dispatchers.IO
        ).launch {
            val repo = StartUpToneRepository()
            // A null or empty URL skips the update, so the open flag can't be changed on its own.
            if (url.isNullOrEmpty()) {
                return@launch
            }
            repo.updateStartUpTone(open, url, id)
        }
    }

    override fun init(context: Context?) {
    }

    /**
     * Runs the suspend helper on the caller's continuation and returns either its result directly
     * or the suspended marker if it has to wait.
     */
    override fun getStartUpTone(continuation: Continuation<in Pair<String, String>?>): Any? =
        suspend { startUpTone() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun startUpTone(): Pair<String, String>? {
        val repo = StartUpToneRepository()
        val result = repo.fetchStartUpTone()
        // For example, a selected item with a URL and a null id yields (url, ""), while a failed
        // fetch or an empty URL yields null.
        return if (result.isSuccess() && !result.data?.selectedItem?.url.isNullOrEmpty()) {
            Pair(result.data?.selectedItem?.url!!, result.data?.selectedItem?.id ?: "")
        } else {
            null
        }
    }
}
