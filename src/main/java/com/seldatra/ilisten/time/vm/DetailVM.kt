package com.seldatra.ilisten.time.vm

import vo.BookDetailVO
import vo.DetailVO
import vo.ObjTypes
import vo.ShareVO

import result.ApiResult

import favorite.FavoriteResult

import repository.FavoriteRepository

import events.EventCenter

import message.FavoriteMessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.android.arouter.launcher.ARouter

import com.seldatra.ilisten.service.IVipService
import com.seldatra.ilisten.service.IWorkAiDescService
import com.seldatra.ilisten.time.uc.CommentCountUseCase
import com.seldatra.ilisten.time.uc.DetailUseCase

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

import router.ServiceManager

class DetailVM : ViewModel() {

    private var objId = ""
    private var objType = 13

    private val detailEmitter = MutableSharedFlow<DetailVO?>(replay = 1)
    private val mutableDetail = MutableStateFlow(ApiResult.loading<DetailVO?>())
    val detailState = mutableDetail.asStateFlow()

    /**
     * -1 means no count known yet.
     */
    val commentCountSeed = MutableStateFlow(-1)
    private val mutableCommentCount = MutableStateFlow(-1)
    val commentCount = mutableCommentCount.asStateFlow()

    val detailEvents: SharedFlow<DetailVO?> = detailEmitter

    private var currentDetail: DetailVO? = null

    // AI 信息
    private val mutableAiDesc = MutableStateFlow<ApiResult<String>?>(ApiResult.loading())
    val aiDesc = mutableAiDesc.asStateFlow()

    private fun loadWorkAiInfo(contentTypes: String, workId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val serv = ARouter.getInstance()
                .build("/work/ai/impl")
                .navigation() as? IWorkAiDescService
            val result = serv?.getAiDesc(contentTypes, workId)
            // Emits null when the service cannot be resolved, which replaces the initial loading
            // state.
            mutableAiDesc.emit(result)
        }
    }


    // 购买状态信息
    data class BuyingState(
        val contentKind: String,
        var vipHint: Boolean
    )

    private val mutableBuyingState = MutableStateFlow<ApiResult<BuyingState>?>(null)
    val buyingState: StateFlow<ApiResult<BuyingState>?> = mutableBuyingState.asStateFlow()

    /**评论总数*/
    private fun updateCommentCount(count: Int) {
        currentDetail?.setCommentCount(count)
        viewModelScope.launch(Dispatchers.IO) {
            mutableCommentCount.emit(count)
        }
    }

    fun loadCommentCount(objId: String, objType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = CommentCountUseCase().getCommentCount(objId, objType)
            // Negative counts are dropped, so -1 never overwrites a known count.
            if (count >= 0) {
                updateCommentCount(count)
            }
        }
    }

    fun loadDetail(objId: String, objType: Int) {
        this.objId = objId
        this.objType = objType
        viewModelScope.launch(Dispatchers.IO) {
            mutableDetail.emit(ApiResult.loading())

            // 展示对象的详情信息：
            val detail = DetailUseCase().getDetail(objId, objType)
            // Set before loadCommentCount, so updateCommentCount writes the count into this detail
            // and not the previous one.
            currentDetail = detail.data
            loadCommentCount(objId, objType)
            // 2. 权益对象获取权益状态
            detail.data?.getContentKind()?.let { contentKind ->
                val purchased = detail.data?.getFeeType() == 1 &&
                        ServiceManager.getService(IVipService::class.java).queryVipInfo(contentKind)?.isValid() == true
                mutableBuyingState.emit(
                    ApiResult.success(BuyingState(contentKind, purchased))
                )
            }

            // Emitted before detailState changes, so detailEvents collectors see the new detail
            // first. With replay = 1, a late collector still gets the last detail, which may be
            // null.
            detailEmitter.emit(detail.data)
            mutableDetail.emit(detail)

            // This reads the result emitted just above. The seed becomes 1 only if no caller has
            // set a count (still -1) and the detail is commentable.
            if (commentCountSeed.value < 0 && mutableDetail.value.data?.isCommentable() == true) {
                //没有传评论数量的处理
                commentCountSeed.emit(1)
            }

            // 展示对象的 AI 信息
            val book = currentDetail as? BookDetailVO
            // Type 101 requests content type "C", and type 220 requests "B". Other types load no
            // AI info.
            if (book?.getWork()?.getType() == 101 || book?.getWork()?.getType() == 220) {
                book?.getWork()?.id?.let {
                    loadWorkAiInfo(
                        if (book.getWork()?.getType() == 101) "C" else "B",
                        it
                    )
                }
            }
        }
    }

    fun getDetailType(): Int = currentDetail?.getType() ?: 13

    /**
     * Uses objId and objType from the last loadDetail. Before that they are "" and 13.
     */
    fun flowFavorite(chk: Boolean): Flow<ApiResult<FavoriteResult>> = flow {
        val apiResult = FavoriteRepository().favorite(
            objId, ObjTypes.toTypeName(objType), chk
        )
        val ret: ApiResult<FavoriteResult> = if (apiResult.isSuccess()) {
            val rets = apiResult.getData()

            // 更新 detail 信息
            val loc = EventCenter.favoriteChannel()
            val msg = FavoriteMessage()
            msg.setObjType(objType)
            msg.setChecked(chk)
            loc.post(msg)
            ApiResult.success(rets)
        } else {
            ApiResult.failed(apiResult.getCode(), apiResult.getMessage(), apiResult.getData())
        }

        emit(ret)
    }.flowOn(Dispatchers.IO)

    fun toShowChapters(): Flow<List<String>> = flow {
        val objIds = currentDetail?.getChapters() ?: emptyList()
        emit(objIds)
    }

    fun onActionStateChanged(): Flow<ApiResult<DetailVO?>> = flow {
        val result = DetailUseCase().getActionState(objId, objType)
        if (result.status == ApiResult.Status.SUCCESS) {
            mutableDetail.value.data?.setActionState(result.data)
        }
        // The detail is attached whenever result.data is non-null, even when the status is not
        // SUCCESS.
        val d = if (result.data != null) mutableDetail.value.data else null
        emit(ApiResult.from(result.status, d, result.error, result.message))
    }.flowOn(Dispatchers.IO)

    fun changeCommentCount(count: Int) {
        updateCommentCount(count)
    }

    fun incrementCommentCount() {
        // Based on the detail's stored count, with 0 when there is no detail. For example, 4
        // becomes 5.
        val current = currentDetail?.getCommentCount() ?: 0
        updateCommentCount(current + 1)
    }

    fun reload() {
        loadDetail(objId, objType)
    }

    fun buildShareData(): ShareVO? {
        val d = currentDetail ?: return null
        val id = d.getId() ?: return null
        // A missing cover becomes "". A missing action state gives score -1.0 and count -1.
        val shareData = ShareVO(id, d.getType(), d.getTitle(), d.getCover() ?: "")
        shareData.setScore(d.getActionState()?.getScore() ?: -1.0f)
        shareData.setCount(d.getActionState()?.getCount() ?: -1)
        return shareData
    }
}
