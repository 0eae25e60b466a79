/*
 * Exposes a service under its ARouter route path whose only work is syncInteract, which runs
 * InteractManager.updateLastTime and drops its Boolean result; init does nothing.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.uc.InteractManager
import com.seldatra.ilisten.service.IInteractService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Interaction service of the mine module: marks the signed-in user's interactions as seen.
 */
@Route(path = "/minebiz/userInteract")
class UserInteractImpl : IInteractService {

    /**
     * Runs the suspend block in the caller's continuation: it returns Unit directly when the block
     * finishes without suspending, otherwise COROUTINE_SUSPENDED, and the caller resumes once
     * updateLastTime completes.
     */
    override fun syncInteract(continuation: Continuation<in Unit>): Any? =
        suspend { InteractManager().updateLastTime(); Unit }.startCoroutineUninterceptedOrReturn(continuation)

    override fun init(context: Context?) {
    }
}
