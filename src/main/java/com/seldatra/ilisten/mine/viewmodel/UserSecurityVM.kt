/*
 * Keeps the signed-in user's phone number and WeChat binding value in a StateFlow that the UI
 * observes, and exposes cold flows for WeChat bind, unbind and bind-status checks.
 * refreshSecurityInfo fetches member info in the background and publishes it. ensureSecurityInfo
 * reuses the cached state while it is younger than maxAgeMs and fetches otherwise. Both calls
 * reset the state to defaults when nobody is logged in.
 */
package com.seldatra.ilisten.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.mine.MineAccount
import com.seldatra.ilisten.mine.repo.ContentCheckRepository
import app.account.AccountManager
import response.map
import app.repository.Resource
import wechat.WechatBindStatus
import wechat.mapWechatBindStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UserSecurityVM : ViewModel() {

    companion object {}

    data class SecurityState(
        val mobile: String = "",
        val bindWechat: Int = 2,
        val fetchedAt: Long = 0L,
    )

    private val stateFlow = MutableStateFlow(SecurityState())
    val securityState: StateFlow<SecurityState> = stateFlow.asStateFlow()

    /**
     * Created on the first call to a bind, unbind or check flow.
     */
    private val securityRepository by lazy { ContentCheckRepository() }

    fun refreshSecurityInfo() {
        // When nobody is logged in, the state is reset to defaults and no fetch is made.
        if (!AccountManager.isLoggedIn()) {
            viewModelScope.launch {
                stateFlow.emit(SecurityState())
            }
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Taken before the fetch, so a null bindWechat keeps the value that was current when
            // the refresh began.
            val current = stateFlow.value
            var mobile: String? = null
            var bindWechat: Int? = null

            MineAccount.fetchMemberInfo(
                tag = "mine_security_mobile"
            ) { statusCode, info, _ ->
                if (statusCode == 0) {
                    mobile = info?.mobile
                    bindWechat = info?.bindWechat
                }
            }

            // A blank fetched mobile falls back to the account's own mobile
            stateFlow.emit(
                current.copy(
                    mobile = mobile.orEmpty().ifBlank { AccountManager.getMobile() }.trim(),
                    bindWechat = bindWechat ?: current.bindWechat,
                    fetchedAt = System.currentTimeMillis()
                )
            )
        }
    }

    suspend fun ensureSecurityInfo(maxAgeMs: Long = 60 * 1000L): SecurityState {
        if (!AccountManager.isLoggedIn()) {
            val empty = SecurityState()
            stateFlow.emit(empty)
            return empty
        }

        val cached = stateFlow.value
        // For example, with maxAgeMs of 60000 and fetchedAt 1000 ms ago, the cached state is
        // returned and no fetch is made.
        val fresh = cached.fetchedAt > 0 && System.currentTimeMillis() - cached.fetchedAt <= maxAgeMs
        if (fresh) {
            return cached
        }

        return withContext(Dispatchers.IO) {
            var mobile: String? = null
            var bindWechat: Int? = null
            MineAccount.fetchMemberInfo(
                tag = "mine_security_action"
            ) { statusCode, info, _ ->
                if (statusCode == 0) {
                    mobile = info?.mobile
                    bindWechat = info?.bindWechat
                }
            }

            // The state is read again after the fetch rather than before it, and that value
            // becomes the base for the copy.
            val old = stateFlow.value
            old.copy(
                mobile = mobile.orEmpty().ifBlank { AccountManager.getMobile() }.trim(),
                bindWechat = bindWechat ?: stateFlow.value.bindWechat,
                fetchedAt = System.currentTimeMillis()
            ).also {
                stateFlow.emit(it)
            }
        }
    }

    /**
     * Emits loading first, then the mapped result, where a null body or null result becomes -1.
     */
    fun unbindWechat(): Flow<Resource<Int?>> = flow {
        emit(Resource.loading())
        val result = securityRepository.unbindWechat()
        emit(result.map { _, data -> data?.result ?: -1 })
    }.flowOn(Dispatchers.IO)

    /**
     * Works like unbindWechat, but passes unionId and isForced to the repository.
     */
    fun bindWechat(unionId: String, isForced: Int): Flow<Resource<Int?>> = flow {
        emit(Resource.loading())
        val result = securityRepository.bindWechat(unionId, isForced)
        emit(result.map { _, data -> data?.result ?: -1 })
    }.flowOn(Dispatchers.IO)

    fun checkWechatIsBind(unionId: String): Flow<Resource<WechatBindStatus>> = flow {
        emit(Resource.loading())
        val result = securityRepository.checkWechatBind(unionId)
        if (result.isSuccess()) {
            val data = result.data
            // A successful check is interpreted against the current account's user id.
            val bindStatus = mapWechatBindStatus(data, AccountManager.getUserId())
            emit(Resource.success(bindStatus))
        } else {
            // A failure forwards the repository's code and message with null data.
            emit(Resource.error<WechatBindStatus>(result.code, result.message, null))
        }
    }.flowOn(Dispatchers.IO)
}
