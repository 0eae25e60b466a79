/*
 * Offers two cold flows for a second verification by code. Each flow creates a new
 * ContentCheckRepository on every collection and runs the call on Dispatchers.IO. It then emits
 * exactly one ResultMapper resource whose data is ActionResult.result, or -1 when the result is
 * missing.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import event.ActionResult
import mapper.ResultMapper

class AgeSwitchVerifyVM : ViewModel() {
    /** 年龄开关二次验证发送验证码 */
    fun sendAgeSwitchSafeCode() = flow {
        val repo = ContentCheckRepository()
        val accountID = AccountManager.getUserId()
        val apiResult = repo.sendCode(accountID, "mobile")
        // The Boolean argument is ignored; only the result field is used.
        val mapData: (Boolean, ActionResult?) -> Int? = { _, result ->
            result?.result ?: -1
        }
        val resource = ResultMapper.map(apiResult, mapData)
        emit(resource)
    }.flowOn(Dispatchers.IO)

    /** 年龄开关二次验证校验验证码 */
    fun verifyAgeSwitchSafeCode(code: String) = flow {
        val repo = ContentCheckRepository()
        // Passes null as the first argument, while sendCode receives the current user ID.
        val apiResult = repo.verifyCode(null, code)
        val mapData: (Boolean, ActionResult?) -> Int? = { _, result ->
            result?.result ?: -1
        }
        val resource = ResultMapper.map(apiResult, mapData)
        emit(resource)
    }.flowOn(Dispatchers.IO)
}
