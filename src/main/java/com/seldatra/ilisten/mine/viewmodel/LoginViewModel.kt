/*
 * Handles login and phone binding. QR ticket, verify-code and WeChat token requests are posted to
 * request LiveData, and switchMap maps them onto MineRepo calls. Binding runs in viewModelScope
 * and publishes on two StateFlows that start at null. It takes two steps: bind checks whether the
 * number is bound already, then bindMobile binds it, with isForced deciding whether to take it
 * from another account. getCode returns a cold Flow that sends nothing until collected.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.account.AccountManager
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import app.repository.Resource
import app.mine.bean.PocketInfo
import app.mine.bean.PocketTag
import g.a.b.d.i.mine.api.model.ErrorInfo
import g.a.b.d.i.mine.api.model.PairParam
import g.a.b.d.i.mine.api.model.TokenInfo
import app.mine.repo.MineRepo
import event.ActionResult
import g.a.b.d.i.mine.api.callback.ResultCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import wechat.WechatBindStatus

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    //弱引用上下文
    var activityRef: WeakReference<Activity>? = null

    //状态和验证码
    val actionState by lazy { PairParam() }

    //微信登录信息
    val wechatState by lazy { TokenInfo() }

    var resultMessage = MutableLiveData<Pair<Int, String>>()

    //验证码请求结果: 1001 sent (with the token), 1002 failed (with the message)
    val verifyCodeQuery = MutableLiveData<Pair<Int, String?>>()

    //获取二维码
    var actionRequest = MutableLiveData<ErrorInfo>()

    /**
     * Destructures the ErrorInfo posted on actionRequest into action and code for the ticket call.
     */
    var actionResult: LiveData<Resource<PocketInfo>> =
        Transformations.switchMap(actionRequest) { (action, code) ->
            MineRepo.getQrTicket(action, code)
        }

    //手机登录信息
    var verifyRequest = MutableLiveData<PairParam>()

    /**
     * Both PairParam fields are asserted non-null, so a PairParam posted with storeName or value
     * unset throws inside the switchMap.
     */
    var verifyResult : LiveData<Resource<PocketTag>> =
        Transformations.switchMap(verifyRequest){(storeName,value) ->
            MineRepo.getTokenByVerifyCode(storeName!!, value!!)
        }

    //微信登录信息
    var wechatRequest = MutableLiveData<TokenInfo>()

    /**
     * Only the first component of TokenInfo is used, and it must be non-null.
     */
    var wechatResult: LiveData<Resource<PocketTag>> =
        Transformations.switchMap(wechatRequest) { (token) ->
            MineRepo.getTokenByWeChat(token!!)
        }

    val memberRequest = MutableLiveData<Int>()

    /**
     * The posted Int is ignored. Transformations.map builds a new LiveData each time, so any post,
     * even of the same value, switches to a fresh member info fetch.
     */
    val memberResult: LiveData<Resource<MemberInfoResult.DataBean>> =
        Transformations.switchMap(memberRequest) { _ ->
            Transformations.map(MineRepo.getUserMemberInfo()) { it }
        }

    // 绑定手机: whether the number is bound already (checked before binding), then the bind result
    private val contentRepository by lazy { ContentCheckRepository() }
    /**
     * Stays null until bind is first called.
     */
    private val bindStatusFlow = MutableStateFlow<Resource<WechatBindStatus?>?>(null)
    val wechatBindStatus: StateFlow<Resource<WechatBindStatus?>?> = bindStatusFlow
    /**
     * Stays null until bindMobile is first called.
     */
    private val bindResultFlow = MutableStateFlow<Resource<ActionResult>?>(null)
    val bindResult: StateFlow<Resource<ActionResult>?> = bindResultFlow

    /** Sends a verify code to the number to bind: loading, then success or failed with the server's message. */
    fun getCode(mobile: String): Flow<Resource<Any>> = callbackFlow {
        // Loading is sent before the request, so collectors see it first.
        trySend(Resource.loading())
        MineRepo.postBindMobileSendCode(mobile, object : ResultCallback<String> {
            override fun onSuccess(data: String) {
                trySend(Resource.success(data))
                // Each callback closes the channel after its one answer, so collection completes
                // after either success or failure.
                close()
            }

            override fun onError(code: Int, msg: String?) {
                trySend(Resource.failed(code, msg, null))
                close()
            }
        })
        // Keeps the producer open until a callback closes it; callbackFlow throws
        // IllegalStateException if the block returns without awaitClose.
        awaitClose()
    }

    /** Checks whether [mobile] is bound to an account already; the answer comes on [wechatBindStatus]. */
    fun bind(mobile: String, code: String) {
        viewModelScope.launch {
            bindStatusFlow.value = Resource.loading()
            val result = contentRepository.checkMobileBind(mobile, code)
            bindStatusFlow.value = if (result.isSuccess) {
                val data = result.data
                // A null data counts as not bound.
                val bound = data?.isBind == true
                // The second flag is true only when the number is bound and its bindUserId equals
                // the signed-in user's id; a number bound to another account gives true, false.
                Resource.success(WechatBindStatus(bound, bound && data?.bindUserId == AccountManager.getUserId(), mobile))
            } else {
                // Failure carries the repository's code and message with no data.
                Resource.failed(result.code, result.message, null)
            }
        }
    }

    /** Binds [mobile] to the signed-in account; [isForced] 1 takes it from the account it is bound to. */
    fun bindMobile(mobile: String, code: String, isForced: Int) {
        viewModelScope.launch {
            bindResultFlow.value = Resource.loading()
            // isForced is passed to the repository unchanged.
            val result = contentRepository.bindMobile(mobile, code, isForced)
            bindResultFlow.value = if (result.isSuccess) {
                Resource.success(result.data)
            } else {
                // Unlike bind, the failed resource keeps result.data.
                Resource.failed(result.code, result.message, result.data)
            }
        }
    }

}
