/*
 * Implements the routed slip service. Each Continuation-form override runs the suspend method of
 * the same name, and each of those builds a new use case or remote repo for every call. Slip info
 * is fetched only while isSlipActive reports true. Availability is read from the remote switcher
 * list for the current user id.
 */
package com.seldatra.slip.service

import app.account.AccountManager
import mapper.ResultMapper
import app.repository.Resource
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.ISlipService
import com.seldatra.slip.repo.remote.SlipRemoteRepo
import com.seldatra.slip.uc.SlipCountUseCase
import com.seldatra.slip.uc.SlipStateUseCase
import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/slip/impl")
class SlipServiceImpl : ISlipService {
    /**
     * Does nothing with the context. The class keeps no fields, so there is no state to prepare.
     */
    override fun init(context: Context?) {
    }

    // ISlipService is declared in its compiled (Continuation) form: each override starts the
    // suspend body below with the caller's continuation.
    override fun setSlipEnabled(isEnabled: Boolean, continuation: Continuation<in Resource<Int?>>): Any? =
        suspend { setSlipEnabled(isEnabled) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun getSlipStatus(continuation: Continuation<in Resource<Int?>>): Any? =
        suspend { getSlipStatus() }.startCoroutineUninterceptedOrReturn(continuation)

    override fun getSlipInfo(uri: String?, continuation: Continuation<in Resource<Int?>>): Any? =
        suspend { getSlipInfo(uri) }.startCoroutineUninterceptedOrReturn(continuation)

    override fun isSlipActive(continuation: Continuation<in Boolean>): Any? =
        suspend { isSlipActive() }.startCoroutineUninterceptedOrReturn(continuation)

    override fun isSlipAvailable(continuation: Continuation<in Boolean>): Any? =
        suspend { isSlipAvailable() }.startCoroutineUninterceptedOrReturn(continuation)

    @JvmName("doSetSlipEnabled")
    suspend fun setSlipEnabled(enabled: Boolean): Resource<Int?> {
        return SlipStateUseCase().setEnabled(enabled)
    }

    @JvmName("doGetSlipStatus")
    suspend fun getSlipStatus(): Resource<Int?> {
        return SlipCountUseCase().getCount()
    }

    @JvmName("doGetSlipInfo")
    suspend fun getSlipInfo(slip: String?): Resource<Int?> {
        // A disabled slip skips the remote call and returns Resource.success(-1), so callers get
        // -1 rather than an error.
        if (isSlipActive()) {
            val rsp = SlipRemoteRepo().getSlipInfo(slip)
            return ResultMapper.map(rsp)
        }
        return Resource.success<Int?>(-1)
    }

    @JvmName("doIsSlipActive")
    suspend fun isSlipActive(): Boolean {
        // Comparing with true means any result other than true counts as inactive.
        return SlipStateUseCase().isEnabled() == true
    }

    @JvmName("doIsSlipAvailable")
    suspend fun isSlipAvailable(): Boolean {
        val slipListRsp = SlipRemoteRepo().getSlipSwitcher(AccountManager.getUserId())
        val slipList = slipListRsp.data
        // Takes the first entry typed "conv_open". Missing data, a missing list or no such entry
        // returns false. Example: flag "1" gives true, while "0" or null gives false.
        val conv = slipList?.list?.firstOrNull { it.type == "conv_open" } ?: return false
        return "1" == conv.flag
    }
}
