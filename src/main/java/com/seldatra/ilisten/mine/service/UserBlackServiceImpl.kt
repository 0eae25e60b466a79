package com.seldatra.ilisten.mine.service

import app.repository.Resource
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.seldatra.ilisten.mine.uc.BlackListApi
import com.seldatra.ilisten.service.IUserBlackService

@Route(
    path = "/mine/service/user_black"
)
class UserBlackServiceImpl : IUserBlackService {

    /**
     * userId is passed through unchanged, including null.
     */
    override suspend fun checkUserBlack(userId: String?): Resource<Boolean> {
        return manager.check(userId)
    }

    override suspend fun setUserBlack(userId: String?, black: Boolean): Resource<Int> {
        return manager.update(userId, black)
    }

    override fun init(context: Context?) {
    }

    /**
     * Created on first check or update and reused for this instance.
     */
    private val manager by lazy {
        BlackListApi()
    }
}
