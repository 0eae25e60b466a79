package com.seldatra.ilisten.order.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.service.IPeripheralProductService
import t5.PeripheralRepository

@Route(path = "/order/service/pp")
class PeripheralProductServiceImpl : IPeripheralProductService {

    override fun init(context: Context?) {
    }

    /**
     * True only when the fetch succeeds and returns a non-empty list; a failed request, missing
     * data or an empty list all give false.
     */
    override suspend fun hasPeripheralProduct(productType: String?, productId: String?): Boolean {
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
