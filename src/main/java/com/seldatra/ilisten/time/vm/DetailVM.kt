/*
 * Holds the state of one object's detail page, identified by an id and a numeric type. loadDetail
 * records both, fetches the detail on the IO dispatcher and keeps it in currentDetail. It then
 * publishes the detail and fans out to the comment count, buying state, a comment seed and, for
 * some linked items, an AI description. Favorite, action-state, share and action-param calls reuse
 * the stored id, type and detail, so load or loadDetail should run first. actionState mirrors
 * detailState, while the bottom bar is fetched separately by refreshBottom.
 */
package com.seldatra.ilisten.time.vm

import model.LinkedTimeDetail as BookDetailVO
import model.TimeDetail as DetailVO
import model.typeKey
import vo.ShareVO

import app.repository.Resource as ApiResult

import com.seldatra.ilisten.mine.repo.api.result.FavoriteResult

import repository.FavoriteRepository

import event.EventBus

import event.RefreshEvent as FavoriteMessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import model.ActionParam as ActionParams
import androidx.lifecycle.viewModelScope

import com.alibaba.android.arouter.launcher.ARouter

import com.seldatra.ilisten.service.IVipService
import com.seldatra.ilisten.service.IWorkAiDescService
import com.seldatra.ilisten.story.usecase.CommentCountUseCase
import vo.CommentCountParams
import com.seldatra.ilisten.time.uc.DetailUseCase

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import router.RouterHelper

class DetailVM : ViewModel() {

    /**
     * Both are overwritten by loadDetail; until then, calls that read them use the empty id and
     * type 13, the same fallback getDetailType uses.
     */
    private var objId = ""
    private var objType = 13

    /**
     * replay = 1 lets a collector that subscribes after loading still get the latest detail, or
     * null when the fetch gave no data.
     */
    private val detailEmitter = MutableSharedFlow<DetailVO?>(replay = 1)
    private val mutableDetail = MutableStateFlow(ApiResult.loading<DetailVO>())
    val detailState = mutableDetail.asStateFlow()

    /**
     * -1 means no count was supplied; loadDetail raises it to 1 when the detail is commentable.
     */
    val commentCountSeed = MutableStateFlow(-1)
    private val mutableCommentCount = MutableStateFlow(-1)
    val commentCount = mutableCommentCount.asStateFlow()

    val detailEvents: SharedFlow<DetailVO?> = detailEmitter

    /**
     * The same object is emitted inside detailState, so in-place writes here (comment count) are
     * also visible through detailState's value.
     */
    private var currentDetail: DetailVO? = null

    // AI 信息
    private val mutableAiDesc = MutableStateFlow<ApiResult<String>?>(ApiResult.loading())
    val aiDesc = mutableAiDesc.asStateFlow()

    /**
     * The service is looked up by router path; if it is absent, the result is null and aiDesc
     * changes from loading to null. The coroutine's continuation is handed straight to
     * fetchAiDesc, and its return value or later resumption becomes the result.
     */
    private fun loadWorkAiInfo(contentTypes: String, workId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val serv = ARouter.getInstance()
                .build("/work/ai/impl")
                .navigation() as? IWorkAiDescService
            val result = serv?.let { s -> suspendCoroutineUninterceptedOrReturn<ApiResult<String>?> { c -> s.fetchAiDesc(workId, contentTypes, c) } }
            mutableAiDesc.emit(result)
        }
    }


    // 购买状态信息
    data class BuyingState(
        val contentKind: String,
        var vipHint: Boolean
    )

    /**
     * Stays null until a loaded detail has a contentKind; only success values are ever emitted
     * here.
     */
    private val mutableBuyingState = MutableStateFlow<ApiResult<BuyingState>?>(null)
    val buyingState: StateFlow<ApiResult<BuyingState>?> = mutableBuyingState.asStateFlow()

    /**评论总数*/
    private fun updateCommentCount(count: Int) {
        currentDetail?.commentCount = count
        mutableCommentCount.value = count
    }

    /**
     * A negative result is ignored, so the count shown keeps its previous value, starting at -1.
     */
    fun loadCommentCount(objId: String, objType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = CommentCountUseCase().execute(CommentCountParams(objId, typeKey(objType)))
            if (count >= 0) {
                updateCommentCount(count)
            }
        }
    }

    /**
     * objId and objType are stored synchronously, before the coroutine starts, so a refreshBottom
     * call made right after this reads the new id.
     */
    fun loadDetail(objId: String, objType: Int) {
        this.objId = objId
        this.objType = objType
        viewModelScope.launch(Dispatchers.IO) {
            mutableDetail.emit(ApiResult.loading())

            // 展示对象的详情信息：
            val detail = DetailUseCase().getDetail(objId, objType)
            // currentDetail is set before the count request is launched, so updateCommentCount
            // writes into this new detail.
            currentDetail = detail.data
            loadCommentCount(objId, objType)
            // 2. 权益对象获取权益状态
            detail.data?.contentKind?.let { contentKind ->
                val purchased = detail.data?.feeType == 1 &&
                        RouterHelper.getServiceOrNull(IVipService::class.java)?.getVipInfo(contentKind)?.isActive == true
                // The && short-circuits: with feeType 0, vipHint is false and no VIP lookup is
                // made; with feeType 1 and an active VIP for that kind, it is true.
                mutableBuyingState.emit(
                    ApiResult.success(BuyingState(contentKind, purchased))
                )
            }

            // The detail event is emitted before detailState leaves loading.
            detailEmitter.emit(detail.data)
            mutableDetail.emit(detail)

            // Only a seed still at -1 is touched: -1 on a commentable detail becomes 1, while a
            // supplied seed of 5 is left alone.
            if (commentCountSeed.value < 0 && mutableDetail.value.data?.isCommentable == true) {
                //没有传评论数量的处理
                commentCountSeed.emit(1)
            }

            // 展示对象的 AI 信息
            val book = currentDetail as? BookDetailVO
            // Linked type 101 requests kind "C" and 220 requests "B"; any other type, or a detail
            // that is not a BookDetailVO, skips the request, and aiDesc stays loading.
            if (book?.linked?.type == 101 || book?.linked?.type == 220) {
                book?.linked?.id?.let {
                    loadWorkAiInfo(
                        if (book.linked?.type == 101) "C" else "B",
                        it
                    )
                }
            }
        }
    }

    fun getDetailType(): Int = currentDetail?.type ?: 13

    /**
     * The flow is cold, so each collection sends the request again on IO. On success, a
     * RefreshEvent carrying the type and checked flag is posted to the favorite channel; on
     * failure, code, message and data are passed through unchanged.
     */
    fun flowFavorite(chk: Boolean): Flow<ApiResult<FavoriteResult>> = flow {
        val apiResult = FavoriteRepository().favorite(
            objId, typeKey(objType), chk
        )
        val ret: ApiResult<FavoriteResult> = if (apiResult.isSuccess()) {
            val rets = apiResult.data

            // 更新 detail 信息
            val loc = EventBus.favoriteChanges()
            val msg = FavoriteMessage()
            msg.objType = objType
            msg.checked = chk
            loc.post(msg)
            ApiResult.success(rets)
        } else {
            ApiResult.failed(apiResult.code, apiResult.message, apiResult.data)
        }

        emit(ret)
    }.flowOn(Dispatchers.IO)

    fun toShowChapters(): Flow<List<String>> = flow {
        // Before a detail has loaded, this emits an empty list.
        val objIds = currentDetail?.chapters ?: emptyList()
        emit(objIds)
    }

    fun onActionStateChanged(): Flow<ApiResult<DetailVO?>> = flow {
        val result = DetailUseCase().getActionState(objId, objType)
        if (result.status == ApiResult.ResourceStatus.SUCCESS) {
            // The action state is written into the existing detail object, so detailState keeps
            // the same value and does not emit again.
            mutableDetail.value.data?.actionState = result.data
        }
        // The detail is returned whenever result.data is non-null, whatever the status.
        val d = if (result.data != null) mutableDetail.value.data else null
        emit(ApiResult.from(result.status, d, result.error, result.message))
    }.flowOn(Dispatchers.IO)

    fun changeCommentCount(count: Int) {
        updateCommentCount(count)
    }

    fun incrementCommentCount() {
        // Before any detail has loaded, the base is 0, so the count becomes 1.
        val current = currentDetail?.commentCount ?: 0
        updateCommentCount(current + 1)
    }

    fun reload() {
        loadDetail(objId, objType)
    }

    fun buildShareData(): ShareVO? {
        // Returns null when no detail has loaded or the detail has no id. A missing cover becomes
        // "", and missing score and count become -1.0f and -1.
        val d = currentDetail ?: return null
        val id = d.id ?: return null
        val shareData = ShareVO(id, d.type, d.title, d.coverUrl ?: "")
        shareData.setScore(d.actionState?.score ?: -1.0f)
        shareData.setCount(d.actionState?.count ?: -1)
        return shareData
    }

    // ===== the detail page (DetailActivity, DetailFragment, DetailInfoFragment share this model) =====

    /** The page's state of the detail, as the activity and the fragments read it. */
    fun detailFlow(): StateFlow<ApiResult<DetailVO>> = detailState

    /** The tab to open first (-1: the page's own choice). */
    val tabPosition = MutableStateFlow(-1)

    /** The tab shown now. */
    val curTab = MutableStateFlow(0)

    /** Whether the toolbar's star button is shown (the header is expanded). */
    var toggleStarBtn = true

    /** The detail after the user's action on it changed. */
    private val mutableChanged = MutableSharedFlow<DetailVO>(extraBufferCapacity = 1)
    val detailChanged: SharedFlow<DetailVO> = mutableChanged

    /** The state of the action buttons: the detail and whether it needs a membership. */
    data class Data(val detail: DetailVO?)

    /**
     * The collection starts at construction and lasts for the ViewModel's lifetime, re-wrapping
     * each detailState result's status, data, code and message into Data.
     */
    val actionState: StateFlow<ApiResult<Data>?> = MutableStateFlow<ApiResult<Data>?>(null).also { state ->
        viewModelScope.launch {
            detailState.collect { r -> state.value = ApiResult.from(r.status, Data(r.data), r.code, r.message) }
        }
    }

    /** What the bottom bar offers: buying the linked product, playing the linked story or dictation. */
    class BottomState {
        enum class Type { BUYING_BAR, PLAY_NOW, START_DICTATION }

        var type: Type? = null
        var productId: String? = null
        var productType: String? = null
        var productExtra: String? = null
        var storyId: String? = null
        var dbookId: String? = null
        var showTip: Boolean = false
        var vipType: String? = null
    }

    private val mutableBottom = MutableStateFlow<ApiResult<BottomState>>(ApiResult.loading())
    val bottomState: StateFlow<ApiResult<BottomState>> = mutableBottom.asStateFlow()

    /**
     * The two loads run in separate coroutines with no ordering between them.
     */
    fun load(objId: String, objType: Int) {
        loadDetail(objId, objType)
        refreshBottom()
    }

    fun refreshBottom() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableBottom.emit(DetailUseCase().getBottomState(objId, objType))
        }
    }

    /** Loads the user's action state again and tells the page the detail changed. */
    fun refresh() {
        // Only non-null details are forwarded to detailChanged; failures without data emit
        // nothing.
        viewModelScope.launch {
            onActionStateChanged().collect { r ->
                r.data?.let { mutableChanged.emit(it) }
            }
        }
    }

    /** A change of this object sent by another page: reload the detail when it is this one. */
    fun onContentUpdated(payload: Any?) {
        // A null payload reloads unconditionally.
        if (payload == null || payload == objId) {
            reload()
        }
    }

    fun actionType(): Int = getDetailType()

    /** The parameters of the action page of this object (null before the detail came). */
    fun actionParams(): ActionParams? {
        // The id comes from the last load and the type from the loaded detail.
        val d = currentDetail ?: return null
        return ActionParams(objId, d.type)
    }

    fun openBlacklist(contentId: String, contentType: String, selected: Boolean): LiveData<ApiResult<Any?>> =
        liveData(Dispatchers.IO) {
            // The flag is inverted before sending, so an item currently selected is sent as false.
            emit(DetailUseCase().blacklist(contentId, contentType, !selected))
        }
}
