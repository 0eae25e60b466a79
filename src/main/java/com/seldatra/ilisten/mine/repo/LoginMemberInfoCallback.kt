/*
 * Handles the member-info response after login. On success it stores the returned data in
 * AccountManager, then posts a LOGIN UserChangeEvent on the "user_change" bus. Failures are
 * ignored.
 */
package com.seldatra.ilisten.mine.repo

import com.google.gson.reflect.TypeToken
import com.seldatra.android.network.ResponseCallback
import com.seldatra.android.network.ResponseResult
import app.account.AccountManager
import com.seldatra.ilisten.mine.constant.UserChangeType
import com.seldatra.ilisten.mine.event.UserChangeEvent
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import com.jeremyliao.liveeventbus.LiveEventBus

import java.lang.reflect.Type

class LoginMemberInfoCallback : ResponseCallback<MemberInfoResult>() {

    override fun onFailure(result: ResponseResult<MemberInfoResult>?) {

    }

    override fun onSuccess(result: ResponseResult<MemberInfoResult>?) {
        val data: MemberInfoResult? = result?.getData()
        // A null result or null data skips both the update and the event. Unlike
        // MemberInfoCallback, isSuccess() is not checked here: any non-null data is applied.
        data?.let {
            AccountManager.update(it)
            LiveEventBus
                .get("user_change", UserChangeEvent::class.java)
                .post(UserChangeEvent(UserChangeType.LOGIN, false))
        }
    }

    /**
     * Subclassing TypeToken keeps the full generic type, which erasure would remove from a plain
     * class literal.
     */
    override fun getType(): Type {
        return LoginMemberInfoType().type
    }

    class LoginMemberInfoType : TypeToken<ResponseResult<MemberInfoResult>>()
}
