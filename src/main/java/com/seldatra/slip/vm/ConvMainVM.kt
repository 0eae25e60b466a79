/*
 * Offers a cold flow that asks SlipStateUseCase whether the global setting is on and emits the
 * answer as an integer code, running the query on the IO dispatcher.
 */
package com.seldatra.slip.vm

import androidx.lifecycle.ViewModel
import com.seldatra.slip.uc.SlipStateUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ConvMainVM : ViewModel() {
    private val ucLazy = lazy { SlipStateUseCase() }
    val uc by ucLazy

    fun checkGlobalConfig() =
        flow {
            // Maps the nullable answer to a tri-state code (null gives -1, false gives 0, true
            // gives 1); each collection runs the query again and emits one value.
            val global =
                uc.isGlobalEnabled().let {
                    when (it) {
                        // 未知
                        null -> -1
                        // 关闭
                        false -> 0
                        // 开启
                        else -> 1
                    }
                }
            emit(global)
        }.flowOn(Dispatchers.IO)
}
