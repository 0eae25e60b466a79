/*
 * Checks and sets whether a user is blacklisted by passing both calls to one BlackListApi, which
 * is built lazily on first use. Each method adapts a suspend call to the interface's continuation
 * style and returns either the result or the suspended marker.
 */
package com.seldatra.ilisten.mine.service

import app.repository.Resource
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.slip.repo.remote.BlackListApi
import com.seldatra.ilisten.service.IUserBlackService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

@Route(
    path = "/mine/service/user_black"
)
class UserBlackServiceImpl : IUserBlackService {

    override fun checkUserBlack(userId: String?, continuation: Continuation<in Resource<Boolean>>): Any? {
        return suspend { manager.check(userId) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun setUserBlack(userId: String?, black: Boolean, continuation: Continuation<in Resource<Int>>): Any? {
        return suspend { manager.update(userId, black) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun init(context: Context?) {
    }

    /**
     * Created on the first check or update, then reused for the rest of the service's life.
     */
    private val manager by lazy {
        BlackListApi()
    }
}
