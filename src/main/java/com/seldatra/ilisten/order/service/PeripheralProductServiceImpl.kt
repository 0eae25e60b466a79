package com.seldatra.ilisten.order.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IPeripheralProductService
import repository.PeripheralRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(path = "/order/service/pp")
class PeripheralProductServiceImpl : IPeripheralProductService {

    override fun init(context: Context?) {
    }

    /**
     * True only when the fetch succeeds and returns a non-empty list; a failed request, missing
     * data or an empty list all give false.
     */
    // IPeripheralProductService is declared in its compiled (Continuation) form: the override starts the
    // suspend body below with the caller's continuation.
    override fun checkProductOwned(productId: String?, type: String?, continuation: Continuation<in Boolean>): Any? =
        suspend { checkProductOwned(productId, type) }.startCoroutineUninterceptedOrReturn(continuation)

    @JvmName("doCheckProductOwned")
    suspend fun checkProductOwned(productId: String?, productType: String?): Boolean {
        val repo = PeripheralRepository()
        repo.fetchProducts(productType, productId).let {
            if (it.isSuccess) {
                val list = it.data?.list
                if (list.isNullOrEmpty()) {
                    return false
                }
                return true
            } else {
                return false
            }
        }
    }
}
