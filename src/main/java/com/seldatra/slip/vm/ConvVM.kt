/*
 * Backs one conversation screen: it loads conversation metadata, a paged slip list, edit
 * configuration and per-user block flags, and exposes them as flows plus the uiState StateFlow.
 * loadConfig drives startup. It fetches metadata, lets initConvId wire flowConv, flowConfig and
 * pagingSlipList once, emits the info state, then fetches the first slip page. convMeta, convId
 * and pageToken are shared by loadConfig, fetchSlipsOfConv, onNewSlipsReceived and sendSlip, so
 * those calls use whatever loadConfig has stored. Block flags live in an in-memory map that
 * changes only after a successful block call.
 */
package com.seldatra.slip.vm

import com.seldatra.slip.model.ConvData
import com.seldatra.slip.model.ConvMeta
import com.seldatra.slip.model.SlipEditConfig
import com.seldatra.slip.model.SlipItem
import com.seldatra.slip.model.toConvData
import com.seldatra.slip.model.toSlipItem

import app.repository.Resource

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.seldatra.slip.repo.SlipRepo
import com.seldatra.slip.uc.BlackUseCase
import com.seldatra.slip.uc.ConvLoadUseCase
import com.seldatra.slip.uc.NewSlipsUseCase
import com.seldatra.slip.uc.SendUseCase
import com.seldatra.slip.uc.SlipStateUseCase
import com.seldatra.slip.uc.SlipUseCase

import com.seldatra.slip.model.SlipModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ConvVM(
    private val userId: String,
    _convId: String,
    _convUserId: String
) : ViewModel() {
    /**
     * These flows are assigned only in initConvId. Reading them before then throws
     * UninitializedPropertyAccessException, which is why isFlowReady exists.
     */
    lateinit var flowConv: Flow<ConvData?>
    lateinit var flowConfig: Flow<SlipEditConfig>

    lateinit var pagingSlipList: Flow<PagingData<SlipItem>>

    // 列表分页参数
    private var convMeta: ConvMeta? = null
    var convData: ConvData? = null
    /**
     * Cursor for the next slip page. It is null before the first fetch and is replaced by each
     * successful fetch, or by onNewSlipsReceived when it signals a reset.
     */
    private var pageToken: String? = null

    data class UIState(
        val errCodeInfo: Int = 0,
        val errMsgInfo: String? = null,
        val firstLoadInfo: Boolean = false,

        val errCodeSlipList: Int = 0,
        val errMsgSlipList: String? = null,
        val hasMoreSlips: Boolean = true,
    )

    private val repo by lazy { SlipRepo() }
    private val configUseCase by lazy {
        SlipStateUseCase(repo)
    }
    private val slipUseCase by lazy {
        SlipUseCase(repo)
    }
    private val sendUseCase by lazy {
        SendUseCase(repo)
    }
    private val blackUseCase by lazy {
        BlackUseCase()
    }

    /**
     * Keyed by user id. A missing key means the state is not yet known.
     */
    private val blackStates by lazy { MutableStateFlow<Map<String, Boolean>>(emptyMap()) }

    private var convId: String = _convId
    private var convUserId: String = _convUserId

    fun isFlowReady(): Boolean = this::flowConv.isInitialized

    /**
     * True only for a cached true, so unknown users and users who are not blocked both give false.
     */
    fun isUserBlack(userId: String): Boolean = blackStates.value[userId] == true

    /**
     * The flow is cold and does nothing until collected. The cache is written before the emit, so
     * a collector already sees the updated cache.
     */
    fun checkUserBlackState(userId: String): Flow<Resource<Boolean>> = flow {
        val res = blackUseCase.checkBlack(userId)
        if (res.isSuccess()) {
            updateBlackStateCache(userId, res.data == true)
        }
        emit(res)
    }.flowOn(Dispatchers.IO)

    private suspend fun fetchSlipsOfConv() {
        val ret = slipUseCase.loadSlipPage(convId, convMeta, pageToken)
        if (ret.isSuccess()) {
            val result = ret.data
            pageToken = result?.pageToken
            // A null or empty page token means the last page was reached. Each emit replaces the
            // slip-list fields, so earlier slip-list error fields are cleared.
            uiState.emit(
                uiState.value.copy(
                    errCodeSlipList = 0,
                    errMsgSlipList = null,
                    hasMoreSlips = !pageToken.isNullOrEmpty()
                )
            )
        } else {
            // The page token is left unchanged and hasMoreSlips stays true, so a retry through
            // loadSlip asks for the same page again.
            uiState.emit(
                uiState.value.copy(
                    errCodeSlipList = ret.code,
                    errMsgSlipList = ret.message,
                    hasMoreSlips = true
                )
            )
        }
    }

    /**
     * 加载会话相关配置
     */
    fun loadConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            // conv data:
            val resConv = slipUseCase.loadConvMeta(convId, convUserId)
            if (resConv.isSuccess()) {
                val convData = resConv.data
                // This may switch convId to the id the server returned. It runs before
                // ConvLoadUseCase and the slip fetch so that both use that id.
                initConvId(convData?.convId)
                convMeta = convData?.convMeta
                ConvLoadUseCase(repo).load(convId, null)
            }
            // A fresh UIState resets any earlier slip-list error fields to their defaults. It is
            // emitted whether or not the metadata load succeeded.
            uiState.emit(
                UIState(
                    errCodeInfo = resConv.code,
                    errMsgInfo = resConv.message,
                    firstLoadInfo = true
                )
            )
            configUseCase.load()
            // This also runs after a failed metadata load, using the constructor's convId and a
            // null convMeta.
            fetchSlipsOfConv()
        }
    }

    /**
     * 加载 Slip 列表
     */
    fun loadSlip() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchSlipsOfConv()
        }
    }

    /**
     * 处理新收到的 Slip
     */
    fun onNewSlipsReceived(list: List<SlipModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            val useCase = NewSlipsUseCase(repo)
            // pageToken changes only when reset is true, so paging then continues from the token
            // supplied by the use case.
            useCase.handle(convId, list, convMeta) { reset, nextPageToken ->
                if (reset) {
                    pageToken = nextPageToken
                }
            }
        }
    }

    // 唤醒时刷新卡券数量
    private var firstLoad = true
    /**
     * The first call after creation only clears the flag. Each later call triggers a refresh.
     */
    fun onResume() {
        if (!firstLoad) {
            refreshTicketCount()
        }
        firstLoad = false
    }

    fun prefetchUserBlackState(userId: String) {
        if (userId.isEmpty()) return
        // Users already cached are skipped, whichever value they hold. collect() just runs the
        // flow so that the cache gets filled.
        if (blackStates.value.containsKey(userId)) return
        viewModelScope.launch(Dispatchers.IO) {
            checkUserBlackState(userId).collect()
        }
    }

    /**
     * 刷新卡券数量
     */
    fun refreshTicketCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // The returned result is not read here.
            slipUseCase.loadConvMeta(convId, convUserId)
        }
    }

    /**
     * 用户发布 Slip
     */
    fun sendSlip(text: String): Flow<Resource<Boolean>> {
        return flow {
            val res = sendUseCase.send(convId, text, convMeta)
            emit(res)
        }.flowOn(Dispatchers.IO)
    }

    fun setUserBlack(userId: String, toBlack: Boolean): Flow<Resource<Boolean>> = flow {
        val res = blackUseCase.setBlack(userId, toBlack)
        if (res.isSuccess()) {
            updateBlackStateCache(userId, toBlack)
        }
        emit(res)
    }.flowOn(Dispatchers.IO)

    /**
     * Copying the map and assigning a new instance gives the StateFlow a value that is not equal
     * to the old one, so the change is emitted.
     */
    private fun updateBlackStateCache(userId: String, isBlack: Boolean) {
        if (userId.isEmpty()) return
        val current = blackStates.value.toMutableMap()
        current[userId] = isBlack
        blackStates.value = current
    }

    /**
     * UI 显示数据
     */
    val uiState = MutableStateFlow(
        UIState()
    )

    /**
     * It returns early for a null or empty id, or once the flows exist. Because of this, convId
     * and the flows are replaced at most once per instance.
     */
    private fun initConvId(newConvId: String?) {
        if (newConvId.isNullOrEmpty()) return
        // 已经初始化过了
        if (this::flowConv.isInitialized) {
            return
        }

        // 设置全局 conv id
        convId = newConvId

        flowConv = repo.getConv(userId, convId).map {
            it?.toConvData()
        }

        // 配置
        flowConfig = configUseCase.getConfig(userId, convId)

        // 列表数据
        pagingSlipList = repo.getSlips(userId, convId).map { page ->
            page.map { it.toSlipItem() }
        }.cachedIn(viewModelScope)
    }

    /*初始化工具*/
    class Factory(
        private val userId: String,
        private val convId: String,
        private val convUserId: String
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a ConvVM from the factory's three ids, whatever modelClass is passed.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ConvVM(userId, convId, convUserId) as T
        }
    }
}
