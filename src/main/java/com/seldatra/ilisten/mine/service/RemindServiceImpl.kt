/*
 * Clears the remind for a tag on a new IO coroutine, so showRemind returns at once and nothing
 * waits for or cancels that work.
 */
package com.seldatra.ilisten.mine.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.uc.RemindUseCase
import com.seldatra.ilisten.service.IRemindService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/mine/service/remind")
class RemindServiceImpl : IRemindService {
    override fun showRemind(tag: String) {
        CoroutineScope(Dispatchers.IO).launch {
            RemindUseCase().clearRemind(tag)
        }
    }

    override fun init(context: Context?) {
    }
}
