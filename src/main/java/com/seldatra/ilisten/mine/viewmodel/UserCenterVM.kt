/*
 * Backs the user center page. Setting userIdInput loads that user's profile into memberInfo
 * through MineRepo. The VIP card reads vipInfoFlow, which stays loading until refreshVipInfo emits
 * the account's memberships. A caller may store a coroutine in requestJob so that cancelRequest,
 * which also runs from onCleared, can stop it.
 */
package com.seldatra.ilisten.mine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.account.model.MessagePoller
import app.repository.Resource
import app.mine.repo.MineRepo
import com.seldatra.ilisten.mine.MineAccount
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import vip.VipInfo

/**
 * 个人中心页
 */
class UserCenterVM(application: Application) : AndroidViewModel(application) {

    // 个人用户信息
    val userIdInput = MutableLiveData<String>()
    val memberInfo: LiveData<Resource<MemberInfoResult.DataBean>> = userIdInput.switchMap {
        MineRepo.getProfile(it)
    }

    var requestJob: Job? = null

    private val vipInfo = MutableStateFlow<Resource<VipInfo>>(Resource.loading())

    /** The account's memberships for the VIP card; [refreshVipInfo] reads them again. */
    fun vipInfoFlow(): Flow<Resource<VipInfo>> = vipInfo

    fun refreshVipInfo() {
        vipInfo.value = Resource.success(VipInfo(MineAccount.account().vipItems()))
    }

    fun cancelRequest() {
        requestJob?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
        // Runs whether or not a job was stored, so each call resets the poll interval to 10 *
        // 1000.
        MessagePoller.setPollInterval(10 * 1000)
    }

    override fun onCleared() {
        cancelRequest()
        super.onCleared()
    }
}
