/*
 * Loads and changes privacy settings for a settings screen and exposes them as state flows.
 * loadConfig runs on an IO coroutine and fills slipState, personalControl and configs in that
 * order, using the slip service, PrivacyApi and the privacy-setting service that RouterHelper
 * finds. loadExpConfig refreshes one entry of configs. The set methods return cold flows that make
 * one write when collected and emit one Resource. Login state decides whether remote values are
 * read or defaults are used.
 */
package com.seldatra.ilisten.mine.viewmodel

import app.account.AccountManager
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.service.ISlipService
import com.seldatra.ilisten.service.ITimeFeedsService
import com.seldatra.ilisten.service.IUserPrivacySettingService
import api.PrivacyApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import config.CfgTypes
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import router.RouterHelper

class UserPrivacyVM : ViewModel() {
    /**
     * Service presence is checked on first access and cached for the life of the view model.
     */
    private val slipAvailable by lazy { RouterHelper.getService(ISlipService::class.java) != null }
    private val timeFeedsAvailable by lazy { RouterHelper.getService(ITimeFeedsService::class.java) != null }
    val slipState = MutableStateFlow<Int?>(null) // -1：不可用；0：关闭；1：开启
    /**
     * Null until loadConfig runs, then 1 only when a logged-in user's control info reports
     * personal_control 1, otherwise 0.
     */
    val personalControl = MutableStateFlow<Int?>(null)
    val configs = MutableStateFlow<Map<String, Int>>(mapOf()) // K:type, V: value

    val isSlipAvailable: Boolean
        get() = slipAvailable
    val isTimeFeedsAvailable: Boolean
        get() = timeFeedsAvailable

    fun loadConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            val slipService = RouterHelper.getService(ISlipService::class.java)
            // The service's callback-style methods get the current continuation directly, so the
            // coroutine suspends until they answer. A missing service or any answer other than
            // true gives -1.
            if (slipService == null || suspendCoroutineUninterceptedOrReturn<Boolean?> { slipService.isSlipAvailable(it) } != true) {
                slipState.emit(-1)
            } else if (!AccountManager.isLogin()) {
                slipState.emit(0)
            } else {
                // A logged-in user with slip available gets 1 when slip is active, and 0 when it
                // is not or the answer is null.
                slipState.emit(if (suspendCoroutineUninterceptedOrReturn<Boolean?> { slipService.isSlipActive(it) } == true) 1 else 0)
            }

            var ptlValue = 0
            if (AccountManager.isLogin()) {
                // A failed request leaves ptlValue at 0 instead of surfacing an error.
                val ptlRes = PrivacyApi().controlInfo("setting")
                if (ptlRes.isSuccess) {
                    if (ptlRes.data?.personal_control == 1) {
                        ptlValue = 1
                    }
                }
            }
            personalControl.emit(ptlValue)

            val setService = RouterHelper.getService(IUserPrivacySettingService::class.java)
            if (setService == null) {
                // Without the setting service, configs becomes empty instead of being filled with
                // defaults.
                configs.emit(mapOf())
                return@launch
            }

            val map = mutableMapOf<String, Int>()
            if (!AccountManager.isLogin()) {
                // A logged-out user sees every type as enabled; for example, types A and B give
                // {A=1, B=1}.
                for (type in CfgTypes.all()) {
                    map[type] = 1
                }
            } else {
                for (type in CfgTypes.all()) {
                    // A null answer also falls back to 1.
                    map[type] = suspendCoroutineUninterceptedOrReturn<Int?> { setService.getPrivacySetting(type, it) } ?: 1
                }
            }
            configs.emit(map)
        }
    }

    fun loadExpConfig(cfgType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val setService = RouterHelper.getService(IUserPrivacySettingService::class.java)
            // -1 marks the setting service as absent for this one type.
            val value = if (setService == null) {
                -1
            } else if (!AccountManager.isLogin()) {
                1
            } else {
                suspendCoroutineUninterceptedOrReturn<Int?> { setService.getPrivacySetting(cfgType, it) } ?: 1
            }
            // 合并结果
            val tmp = configs.value.toMutableMap()
            // Only this type's entry changes; for example, {A=1, B=0} with B reloaded as 1 becomes
            // {A=1, B=1}.
            tmp[cfgType] = value
            configs.emit(tmp)
        }
    }

    fun setExpValue(value: Int, cfgType: String) = flow<Resource<Int?>> {
        val service = RouterHelper.getService(IUserPrivacySettingService::class.java)
        val res = service?.let { s -> suspendCoroutineUninterceptedOrReturn<Resource<Int?>> { s.setPrivacySetting(value, cfgType, it) } }
        // A missing service produces an error Resource with code -1.
        emit(res ?: Resource.error(-1, "", -1))
    }.flowOn(Dispatchers.IO)

    fun setRecommendConfig(open: Boolean) = flow<Resource<Boolean>> {
        val res = PrivacyApi().setRecommend(open)
        emit(
            if (res.isSuccess) {
                Resource.success(open)
            } else {
                // The requested value is carried in both the success and the error outcome.
                Resource.error(res.code, res.message, open)
            }
        )
    }.flowOn(Dispatchers.IO)

    fun setSlipSwitch(checked: Boolean) = flow<Resource<Int?>> {
        val slipService = RouterHelper.getService(ISlipService::class.java)
        // A missing slip service yields the same -1 error Resource.
        val switchRes = slipService?.let { s -> suspendCoroutineUninterceptedOrReturn<Resource<Int?>> { s.setSlipEnabled(checked, it) } } ?: Resource.error(-1, "", -1)
        emit(switchRes)
    }.flowOn(Dispatchers.IO)
}
