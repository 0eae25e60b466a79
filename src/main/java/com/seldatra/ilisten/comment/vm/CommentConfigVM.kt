/*
 * Loads a comment configuration through a CommentRemoteRepo, caches it in the view model and
 * publishes loading, success or failure as a StateFlow of Resource. loadConfig either replays the
 * cached value or fetches it on the IO dispatcher and maps the result with CommentConfigMapper.
 * The nested Factory picks the data source: a routed per-module service when a module is set,
 * otherwise the default CommentRepository.
 */
package com.seldatra.ilisten.comment.vm

import Q4.CommentRemoteRepo
import R4.CommentDataSource
import R4.CommentRepository
import T4.CommentConfig
import T4.CommentConfigMapper
import app.repository.Resource
import params.CommentParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.seldatra.ilisten.service.ICommentService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.alibaba.android.arouter.launcher.ARouter

class CommentConfigVM(
    private val repo: CommentRemoteRepo,
    private val cmtParams: CommentParams) : ViewModel() {

    /**
     * Cache written by loadConfig: set after a successful fetch and reset to null after a failure,
     * so a non-forced call only skips the network when the last fetch succeeded.
     */
    var config: CommentConfig? = null

    private val mutableState = MutableStateFlow<Resource<CommentConfig>>(Resource.loading())
    val state = mutableState.asStateFlow()

    fun loadConfig(force: Boolean = false) {
        // With a cached value and force false, success is published on the caller's thread with no
        // coroutine; force true always refetches.
        if (!force && config != null) {
            mutableState.value = Resource.success(config!!)
            return
        }

        viewModelScope.launch (Dispatchers.IO) {
            mutableState.emit(Resource.loading())

            val r = repo.fetchConfig(cmtParams)
            if (r.isSuccess) {
                val cfg = CommentConfigMapper.toConfig(r.data)
                config = cfg
                mutableState.emit(Resource.success(cfg))
            } else {
                // Clearing the cache makes the next non-forced call fetch again instead of
                // replaying stale data.
                config = null
                mutableState.emit(Resource.failed(r.code, r.message, null))
            }
        }
    }

    class Factory (private val cmtParams: CommentParams) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val dataSource: CommentDataSource
            // A null or empty module selects the default CommentRepository without any routing.
            if (cmtParams.module.isNullOrEmpty()) {
                dataSource = CommentRepository()
            } else {
                // For module "book" this builds the path "/book/comment/service".
                val targetService = "/${cmtParams.module}/comment/service"
                val serv =
                    ARouter.getInstance()
                        .build(targetService)
                        .navigation() as? ICommentService
                // If no service is routed, or its result is not a CommentDataSource, the default
                // CommentRepository is used.
                dataSource = serv?.getCommentCount() as? CommentDataSource ?: CommentRepository()
            }
            return CommentConfigVM(CommentRemoteRepo(cmtParams.module, dataSource), cmtParams) as T
        }
    }
}
