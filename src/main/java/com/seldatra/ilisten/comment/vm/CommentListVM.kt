package com.seldatra.ilisten.comment.vm

import Q4.CommentRemoteRepo
import R4.CommentDataSource
import R4.CommentRepository
import S4.CommentListDto
import T4.CommentConfig
import T4.CommentConfigMapper
import T4.toCommentVo
import app.repository.Resource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.service.ICommentService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.CommentPage
import model.ContentVO
import model.CommentVo
import params.CommentParams
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The comment list of one content, loaded page by page; [forceRefresh] keeps the "only comments
 * with text" filter of the list.
 */
class CommentListVM(
    val repo: CommentRemoteRepo,
    val cmtParams: CommentParams,
    val anonymous: Boolean
) : ViewModel() {

    var forceRefresh: Boolean? = null

    private val items = mutableListOf<CommentVo>()
    private var pageToken: String? = null
    private var lastPage: CommentListDto? = null
    private var depthHintClosed = false

    private val mutableList = MutableStateFlow<Resource<CommentPage>>(Resource.loading())
    val commentListFlow = mutableList.asStateFlow()

    private val mutableTopComments = MutableStateFlow<Resource<CommentConfig>>(Resource.loading())
    /** The comment settings of the content of a story page (see [loadConfigAndTopComments]). */
    val topCommentsFlow = mutableTopComments.asStateFlow()

    private val mutableUi = MutableStateFlow<TopComments?>(null)
    /** Its first comments and the stories related to it. */
    val uiFlow = mutableUi.asStateFlow()

    private var topParams: CommentParams? = null

    /**
     * Loads the comment settings of [params], then its first page of comments with the related
     * stories; [showLoading] shows the loading state first.
     */
    fun loadConfigAndTopComments(params: CommentParams, showLoading: Boolean) {
        topParams = params
        viewModelScope.launch(Dispatchers.IO) {
            if (showLoading) {
                mutableTopComments.emit(Resource.loading())
            }
            val cfg = repo.fetchConfig(params)
            if (!cfg.isSuccess) {
                mutableTopComments.emit(Resource.failed(cfg.code, cfg.message, null))
                return@launch
            }
            mutableTopComments.emit(Resource.success(CommentConfigMapper.toConfig(cfg.data)))
            val rt = repo.fetchList(params, null, false)
            val dto = rt.data
            val comments = if (rt.isSuccess) {
                Resource.success(
                    CommentPage(
                        dto?.list.orEmpty().map { it.toCommentVo() }, dto?.hasMore == true, dto?.rate.orEmpty(),
                        dto?.commentCount ?: 0, dto?.total ?: 0, false, true
                    )
                )
            } else {
                Resource.failed<CommentPage>(rt.code, rt.message, null)
            }
            val relations = dto?.relations?.map {
                ContentVO().apply {
                    id = it.id.orEmpty()
                    title = it.name.orEmpty()
                    cover = it.cover.orEmpty()
                    link = it.link.orEmpty()
                }
            }
            mutableUi.emit(TopComments(relations, comments))
        }
    }

    /** Loads the settings and first comments of the last content asked for again. */
    fun reload() {
        topParams?.let { loadConfigAndTopComments(it, false) }
    }

    /** Loads the first page again ([reset]) or the page after those loaded. */
    fun loadList(reset: Boolean) {
        viewModelScope.launch {
            val token = if (reset) null else pageToken
            val rt = withContext(Dispatchers.IO) { repo.fetchList(cmtParams, token, forceRefresh == true) }
            if (rt.isSuccess) {
                val dto = rt.data
                if (reset) {
                    items.clear()
                }
                dto?.list?.forEach { items.add(it.toCommentVo()) }
                pageToken = dto?.pageToken
                lastPage = dto
                mutableList.emit(Resource.success(page(reset)))
            } else {
                mutableList.emit(Resource.failed(rt.code, rt.message, null))
            }
        }
    }

    /** Sets the filter and loads the list again from the first page. */
    fun refreshList(hasContent: Boolean) {
        forceRefresh = hasContent
        loadList(true)
    }

    /** The depth hint is closed: the pages shown from now on go without it. */
    fun onDepthHintClicked() {
        depthHintClosed = true
        if (lastPage != null) {
            mutableList.value = Resource.success(page(false))
        }
    }

    /**
     * Sends a like ([thumb]) or its withdrawal; [cbk] gets the outcome on the main thread with the
     * message to show, if any.
     */
    fun postThumbClicked(commentId: String, thumb: Boolean, sourceType: Int?, scene: String?, cbk: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            val rt = withContext(Dispatchers.IO) { repo.postThumb(commentId, thumb, scene) }
            if (rt.isSuccess) {
                items.find { it.id == commentId }?.let {
                    if (it.liked != thumb) {
                        it.thumbCount = it.nextThumbCount(thumb)
                        it.liked = thumb
                    }
                }
                cbk(true, rt.data?.msg)
            } else {
                cbk(false, if (rt.errorCode != 0) rt.message else null)
            }
        }
    }

    private fun page(top: Boolean): CommentPage {
        val dto = lastPage
        return CommentPage(
            items.toList(),
            dto?.hasMore == true,
            dto?.rate.orEmpty(),
            dto?.commentCount ?: 0,
            dto?.total ?: 0,
            dto?.showDepthHint == true && !depthHintClosed,
            top
        )
    }

    /** The first comments of a content and the stories related to it. */
    class TopComments(val relations: List<ContentVO>?, val topComments: Resource<CommentPage>)

    class Factory(
        private val cmtParams: CommentParams,
        private val anonymous: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val dataSource: CommentDataSource
            if (cmtParams.module.isNullOrEmpty()) {
                dataSource = CommentRepository()
            } else {
                val targetService = "/${cmtParams.module}/comment/service"
                val serv =
                    ARouter.getInstance()
                        .build(targetService)
                        .navigation() as? ICommentService
                dataSource = serv?.getCommentCount() as? CommentDataSource ?: CommentRepository()
            }
            return CommentListVM(CommentRemoteRepo(cmtParams.module, dataSource), cmtParams, anonymous) as T
        }
    }
}
