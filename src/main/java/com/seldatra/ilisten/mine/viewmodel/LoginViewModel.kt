package com.seldatra.ilisten.mine.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import app.repository.Resource
import app.mine.bean.PocketInfo
import app.mine.bean.PocketTag
import g.a.b.d.i.mine.api.model.ErrorInfo
import g.a.b.d.i.mine.api.model.PairParam
import g.a.b.d.i.mine.api.model.TokenInfo
import app.mine.repo.MineRepo
import java.lang.ref.WeakReference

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
     * action and code are the first two components of ErrorInfo. A new request replaces the
     * previous ticket source.
     */
    var actionResult: LiveData<Resource<PocketInfo>> =
        Transformations.switchMap(actionRequest) { (action, code) ->
            MineRepo.getQrTicket(action, code)
        }

    //手机登录信息
    var verifyRequest = MutableLiveData<PairParam>()

    /**
     * Both PairParam components are forced non-null, so posting one with a null component throws
     * NullPointerException inside switchMap.
     */
    var verifyResult : LiveData<Resource<PocketTag>> =
        Transformations.switchMap(verifyRequest){(storeName,value) ->
            MineRepo.getTokenByVerifyCode(storeName!!, value!!)
        }

    //微信登录信息
    var wechatRequest = MutableLiveData<TokenInfo>()

    /**
     * A TokenInfo whose first component is null throws in the same way.
     */
    var wechatResult: LiveData<Resource<PocketTag>> =
        Transformations.switchMap(wechatRequest) { (token) ->
            MineRepo.getTokenByWeChat(token!!)
        }

    /**
     * The Int itself is never read; any value posted here fetches member info again.
     */
    val memberRequest = MutableLiveData<Int>()

    /**
     * The map is an identity transform around the repository LiveData.
     */
    val memberResult: LiveData<Resource<MemberInfoResult.DataBean>> =
        Transformations.switchMap(memberRequest) { _ ->
            Transformations.map(MineRepo.getUserMemberInfo()) { it }
        }

}
