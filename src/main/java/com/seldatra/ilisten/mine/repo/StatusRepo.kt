/*
 * Serves the user's favorite audio and video lists, adding and removing favorites, a story's
 * favorite state and play records, mostly as LiveData of Resource. Each LiveData entry point fills
 * a ResourceRequest with network, local, save and mapping lambdas. It then builds a local source
 * through CommonUtils.toLiveSource and a lazily started network source, and hands both to one of
 * the nested observers on a MediatorLiveData. That observer waits for the first local value, then
 * either keeps forwarding local values as success, or emits loading, takes one network response,
 * runs saveResult if set, re-reads local data and emits success or failed. The play-record loaders
 * are plain suspend calls with no LiveData.
 */
package com.seldatra.ilisten.mine.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteAudioListResult
import com.seldatra.ilisten.mine.repo.api.result.FavoriteVideoListResult
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IFavoriteService
import app.common.PolicyHolder
import app.misc.Placeholder
import app.mine.bean.PocketDetail
import app.mine.bean.PocketItem
import app.mine.db.entity.FavoriteEntity
import app.mine.repo.FavoriteAddRequest
import app.mine.repo.FavoriteRequest
import app.mine.repo.FavoriteStatusQuery
import app.mine.repo.FavoriteStatusUpdater
import app.mine.repo.MineRepo
import app.mine.repo.StoryStatusUpdater
import app.mine.repo.VideoFavoriteRemover
import app.mine.repo.VideoRepo
import app.mine.repo.addFavorite
import app.mine.repo.saveVideoFavorite
import app.mine.repo.updateVideoStatus
import app.mine.bean.PocketSummary
import app.mine.repo.FavoriteAudioListFetcher
import app.mine.repo.FavoriteAudioListMapper
import app.data.dao.FavoriteAudioDao
import app.data.dao.VideoFavoriteDao
import app.mine.db.entity.VideoFavoriteEntity
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.repository.Resource
import app.repository.ResourceRequest
import app.repository.mapping
import app.util.CommonUtils

/**
 * Single instance, so the lazy DAOs and the service lookup below are created at most once and
 * every caller shares them.
 */
object StatusRepo : Placeholder() {
    /**
     * Built from MineDBHelper on first read, not when the object is initialized; Kotlin's default
     * lazy mode is synchronized, so concurrent first reads still get one instance.
     */
    val favoriteDao: FavoriteAudioDao by lazy {
        MineDBHelper.favoriteDao
    }

    /**
     * Same lazy rule as favoriteDao; getFavoriteVideoLocal reads it directly.
     */
    val favoriteVideoDao: VideoFavoriteDao by lazy {
        MineDBHelper.videoFavoriteDao
    }

    /**
     * Looked up through ARouter once, when the object is initialized rather than on first use; the
     * type is nullable, so any use must handle null.
     */
    private var favoriteService: IFavoriteService? =
        ARouter.getInstance().navigation(IFavoriteService::class.java)

    // ********* 音频收藏相关 *********

    fun getFavoriteAudioList(userId: String?, limit: Int = 16, refresh: Boolean = false): LiveData<Resource<PocketSummary>> {
        // PocketSummary is what the caller receives and DataBean is the network payload; the
        // mapping below turns one into the other.
        val request = ResourceRequest<PocketSummary, FavoriteAudioListResult.DataBean>()
        // The fetcher object keeps limit, userId and refresh; each call of remoteFetch runs its
        // invoke with those values.
        request.remoteFetch = FavoriteAudioListFetcher(limit, userId, refresh)::invoke
        request.mapping(FavoriteAudioListMapper)
        // require throws IllegalArgumentException when both are set; checking here, before any
        // source exists, stops a request from having two network inputs.
        require(request.remoteFetch == null || request.remoteLiveSource == null) {
            "only ONE of [api] and [liveApi] would be defined"
        }
        require(request.localFetch == null || request.localLiveSource == null) {
            "only ONE of [local] and [liveLocal] would be defined"
        }
        // The single output that the observer keeps switching between local, network and re-read
        // sources.
        val result = MediatorLiveData<Resource<PocketSummary>>()
        val localSource = CommonUtils.toLiveSource(request)
        // The liveData builder runs its block only once the source is observed, which happens only
        // when the observer adds it to the mediator and the mediator is active; a null response
        // returns without emitting, so the mediator keeps its last value.
        val apiSource: LiveData<ResponseResult<FavoriteAudioListResult.DataBean>> = if (request.remoteFetch != null) {
            liveData {
                val response = request.remoteFetch?.invoke() ?: return@liveData
                emit(response)
            }
        } else {
            // An empty MutableLiveData never emits, so a request with neither kind of network
            // input never leaves the loading state on the network path.
            request.remoteLiveSource?.invoke() ?: MutableLiveData()
        }
        // Only the first local emission reaches this observer, because the observer removes
        // localSource before it decides anything else.
        result.addSource(localSource, FavoriteAudioListResultObserver(result, localSource, request, apiSource))
        // Wrapping keeps the mediator, and with it the network call, idle until the returned
        // LiveData is observed.
        return liveData { emitSource(result) }
    }

    /**
     * Returns the DAO's LiveData as it is: no Resource state, no network, and limit is passed
     * straight to the query.
     */
    fun getFavoriteVideoLocal(userId: String, limit: Int): LiveData<List<VideoFavoriteEntity>> {
        return favoriteVideoDao.getVideoFavorites(userId, limit)
    }

    fun getFavoriteVideoList(pageToken: String?, limit: Int): LiveData<Resource<PocketSummary>> {
        val request = ResourceRequest<PocketSummary, FavoriteVideoListResult>()
        // A GET with limit and page_token; the anonymous TypeToken subclass keeps the full generic
        // type ResponseResult<FavoriteVideoListResult> at runtime so Gson can parse the nested
        // data.
        request.remoteFetch = {
            val httpRequest = HttpRequest("https://api.app.example", "inner4/ilisten/video:byFavorite")
            httpRequest.putInt("limit", limit)
            httpRequest.addParam("page_token", pageToken)
            httpRequest.policy = PolicyHolder.defaultPolicy
            val type = object : TypeToken<ResponseResult<FavoriteVideoListResult>>() {}.type
            SuspendRequester.get(httpRequest, type)
        }
        // A null payload maps to null; otherwise a summary is built even when the list is missing.
        request.mapping { input: FavoriteVideoListResult? ->
            val favList = input ?: return@mapping null
            val summary = PocketSummary()
            // The title holds the page token of the response, so a caller reading title has what
            // it needs to ask for the next page.
            summary.title = favList.page_token
            // When video_list is null, summary.items is left at whatever PocketSummary starts
            // with, and no empty list is set.
            val items = favList.video_list
            if (items != null) {
                val arrayList = ArrayList<PocketItem>()
                for (item in items) {
                    // Entries with no video_info are skipped, so the output can be shorter than
                    // video_list.
                    val videoInfo = item.video_info ?: continue
                    val it = PocketItem()
                    // name receives the video id and author receives the video name; code that
                    // reads these items must use that mapping.
                    it.name = videoInfo.video_id
                    it.author = videoInfo.video_name
                    videoInfo.video_intro
                    it.cover = videoInfo.video_img
                    // Buy types 1, 2 and 3 become 0, 1 and 2; any other value, for example 4,
                    // becomes 0, the same as type 1.
                    it.pageCount =
                        when(videoInfo.video_buy_type){
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            else -> 0
                        }
                    // Every video item gets count 2, whatever the response says.
                    it.count = 2
                    arrayList.add(it)
                }
                summary.items = arrayList
            }
            summary
        }
        // Same guard as in getFavoriteAudioList; it holds here because only remoteFetch is set.
        require(request.remoteFetch == null || request.remoteLiveSource == null) {
            "only ONE of [api] and [liveApi] would be defined"
        }
        require(request.localFetch == null || request.localLiveSource == null) {
            "only ONE of [local] and [liveLocal] would be defined"
        }
        val result = MediatorLiveData<Resource<PocketSummary>>()
        val localSource = CommonUtils.toLiveSource(request)
        // Same lazy network source as in getFavoriteAudioList; the request runs only once the
        // observer attaches it.
        val apiSource: LiveData<ResponseResult<FavoriteVideoListResult>> = if (request.remoteFetch != null) {
            liveData {
                val response = request.remoteFetch?.invoke() ?: return@liveData
                emit(response)
            }
        } else {
            request.remoteLiveSource?.invoke() ?: MutableLiveData()
        }
        // FavoriteVideoListResultObserver drives the rest; no saveResult is set, so a successful
        // page is emitted without a save step.
        result.addSource(localSource, FavoriteVideoListResultObserver(result, localSource, request, apiSource))
        return liveData { emitSource(result) }
    }

    // ********* 收藏状态 *********

    /** The user's local favorite row of the story; its data is null when the story is not kept. */
    fun isFavorite(storyId: String?, userId: String): LiveData<Resource<FavoriteEntity?>> {
        // No network type is used: the state comes only from the local query.
        val request = ResourceRequest<FavoriteEntity?, Any?>()
        // A null storyId is passed to the query as an empty string rather than being rejected.
        request.localFetch = { FavoriteStatusQuery(storyId ?: "", userId) }
        // The state is kept locally: the local row is served as it is.
        request.filter = { false }
        // No remoteFetch is set, so the network source this builds ends without emitting anything.
        return statusResource(request, ::IsFavoriteResultObserver)
    }

    /** Adds the story to the user's favorites; on success the local row is written. */
    fun favorite(storyId: String, userId: String): LiveData<Resource<Any?>> {
        // The result carries no useful data; callers read the Resource state to know if the add
        // went through.
        val request = ResourceRequest<Any?, Any?>()
        request.remoteFetch = { FavoriteAddRequest.send(storyId, userId) }
        // Runs only after a successful response, inside the observer's save coroutine; if it
        // throws, the observer still goes on to re-read and report success.
        request.saveResult = { StoryStatusUpdater(storyId, userId).update() }
        return statusResource(request, ::FavoriteResultObserver)
    }

    /** Removes the story from the user's favorites; on success the local row is deleted. */
    fun unFavorite(storyId: String, userId: String): LiveData<Resource<Any?>> {
        val request = ResourceRequest<Any?, Any?>()
        // The request object is built and invoked in one step on each fetch.
        request.remoteFetch = { FavoriteRequest(storyId, userId)() }
        // Gets the response data as it; nothing else in the flow uses that value apart from the
        // mapping.
        request.saveResult = { FavoriteStatusUpdater(storyId, userId)(it) }
        return statusResource(request, ::UnFavoriteResultObserver)
    }

    fun favoriteVideo(userId: String, videoId: String): LiveData<Resource<Any?>> {
        val request = ResourceRequest<Any?, Any?>()
        // Sends the add for this video and user; the argument order here is videoId, then userId,
        // the reverse of the method's parameters.
        request.remoteFetch = { addFavorite(videoId, userId) }
        // Writes the local video favorite only after the network call succeeds, so a failed add
        // leaves local data unchanged.
        request.saveResult = { saveVideoFavorite(userId, videoId) }
        return statusResource(request, ::FavoriteVideoResultObserver)
    }

    fun unFavoriteVideo(userId: String, videoId: String): LiveData<Resource<Any?>> {
        val request = ResourceRequest<Any?, Any?>()
        // The remover takes videoId first, then userId.
        request.remoteFetch = { VideoFavoriteRemover.remove(videoId, userId) }
        // Local state for the video is updated only after the remote removal succeeds.
        request.saveResult = { updateVideoStatus(videoId, userId) }
        return statusResource(request, ::UnFavoriteVideoResultObserver)
    }

    /** Local first, the network when the observer asks for it, as in getFavoriteAudioList. */
    private fun <T, R> statusResource(
        request: ResourceRequest<T, R>,
        observer: (MediatorLiveData<Resource<T>>, LiveData<T>, ResourceRequest<T, R>, LiveData<ResponseResult<R>>) -> Observer<T>
    ): LiveData<Resource<T>> {
        // Unlike the list methods, this skips the require checks, ignores remoteLiveSource and
        // returns the mediator itself rather than wrapping it.
        val result = MediatorLiveData<Resource<T>>()
        val localSource = CommonUtils.toLiveSource(request)
        // Starts only when the observer adds it to an active mediator; with no remoteFetch it
        // finishes without a value.
        val apiSource: LiveData<ResponseResult<R>> = liveData {
            val response = request.remoteFetch?.invoke() ?: return@liveData
            emit(response)
        }
        // The observer factory is a constructor reference, so each call gets a new observer bound
        // to this request and these two sources.
        result.addSource(localSource, observer(result, localSource, request, apiSource))
        return result
    }

    // ********* 收听记录 *********

    /** The user's audio play records, newest first. */
    suspend fun loadPocketItems(userId: String, limit: Int): List<PocketDetail> {
        // A null list from MineRepo becomes an empty list, so callers never get null.
        return MineRepo.getAudioPlayRecordList(userId, limit) ?: emptyList()
    }

    /** The user's video play records (the pocket adds them to its audio records, then sorts). */
    suspend fun loadStatusItems(userId: String, limit: Int): List<PocketDetail> {
        // Same null-to-empty rule as loadPocketItems, using the shared VideoRepo instance.
        return VideoRepo.instance.getVideoPlayRecords(userId, limit) ?: emptyList()
    }

    // Serves the local data, or the network result when shouldFetch asks for it
    class FavoriteAudioListResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        /**
         * Called with the first local value; from then on this observer is detached and other
         * lambdas feed the mediator.
         */
        override fun onChanged(value: T) {
            // MediatorLiveData throws if a source is added again with a different observer, so the
            // source must be removed before it is re-added with the forwarding lambda below.
            mediator.removeSource(source)
            // A real local source is served as long as filter says the value needs no refresh; an
            // AbsentLiveData source or a true filter result takes the network path.
            if (source !is AbsentLiveData && !request.filter(value)) {
                // From here every later local change is emitted as success, and the network is not
                // called at all.
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                // A cached value is shown as loading while the network runs; a null local value
                // emits nothing until the response arrives.
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                // localData holds the network response source that the entry point passed in as
                // apiSource, not local data.
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        // Without a save step the network data goes through
                        // CommonUtils.transformResult and is emitted directly.
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            // This local source is the save coroutine and hides the constructor's
                            // source inside this block; a throwing save emits false, a normal one
                            // emits true.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            // The flag is not read: either outcome leads to the same re-read, and
                            // the save source is removed after its one emission.
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                // A new local source is built after the save so that it reads the
                                // rows just written, not the value from before the call.
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                // With no local source to re-read, the network data is used as the
                                // final success value.
                                if (e2 is AbsentLiveData) {
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    // Each later local change keeps arriving as success, so the
                                    // caller follows the stored data after the write.
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        // Failure keeps the server code; the message falls back to error?.message
                        // when message is null or empty.
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        // Network data wins when present; with null data the first local value is
                        // kept, so a cached summary stays visible next to a failure such as code
                        // 500.
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }

    /**
     * Same steps as FavoriteAudioListResultObserver, used by getFavoriteVideoList where T is
     * PocketSummary and R is FavoriteVideoListResult.
     */
    class FavoriteVideoListResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            mediator.removeSource(source)
            // The video list request sets no local fetch of its own, so which branch runs depends
            // on what CommonUtils.toLiveSource returns for it.
            if (source !is AbsentLiveData && !request.filter(value)) {
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        // getFavoriteVideoList sets no saveResult, so a successful page is always
                        // emitted from this branch.
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        // A failed page with no data falls back to the first local value, which
                        // may be null.
                        val d = r ?: value
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }

    /**
     * Same steps as FavoriteAudioListResultObserver, used by favorite, where a save step is always
     * set.
     */
    class FavoriteResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.filter(value)) {
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            // For favorite this runs StoryStatusUpdater after the add; the re-read
                            // after it is what the caller finally sees.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        // A failed add reports the server code and message and never runs the
                        // local update.
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }


    /**
     * Same steps as FavoriteAudioListResultObserver, used by favoriteVideo with saveVideoFavorite
     * as the save step.
     */
    class FavoriteVideoResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.filter(value)) {
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            val source = liveData {
                                try {
                                    // The response data is passed to saveResult, but
                                    // favoriteVideo's save ignores it and uses the ids it
                                    // captured.
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        // A failed video add emits failed and leaves the local video favorite
                        // untouched.
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }

    /**
     * Same steps as FavoriteAudioListResultObserver, used by isFavorite, whose filter always
     * returns false.
     */
    class IsFavoriteResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            mediator.removeSource(source)
            // Because filter is always false here, the network path runs only when the local
            // source is an AbsentLiveData.
            if (source !is AbsentLiveData && !request.filter(value)) {
                // Each change of the stored row, including its removal, is emitted as success with
                // the row or null.
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                // isFavorite sets no remoteFetch, so this source never emits and nothing after it
                // runs for that request.
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }

    /**
     * Same steps as FavoriteAudioListResultObserver, used by unFavorite, where the save step gets
     * the response data.
     */
    class UnFavoriteResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.filter(value)) {
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            val source = liveData {
                                try {
                                    // For unFavorite the data is passed on to the status updater
                                    // as its argument.
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        // On a failed removal the local row is kept, because the save step runs
                        // only on success.
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }

    /**
     * Same steps as FavoriteAudioListResultObserver, used by unFavoriteVideo with
     * updateVideoStatus as the save step.
     */
    class UnFavoriteVideoResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<T, R>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.filter(value)) {
                mediator.addSource(source) { newData ->
                    mediator.value = Resource.success(newData)
                }
            } else {
                if (value != null) {
                    mediator.value = Resource.loading(value)
                }
                mediator.addSource(localData) { newData ->
                    if (mediator.removeSource(localData).let { newData.isSuccess }) {
                        if (request.saveResult == null) {
                            mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                        } else {
                            val source = liveData {
                                try {
                                    // updateVideoStatus runs only after the remote removal has
                                    // succeeded, with the ids captured by unFavoriteVideo.
                                    request.saveResult?.invoke(newData.data)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveSource(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    // With no local source to re-read, the network result is
                                    // emitted as success.
                                    mediator.value = Resource.success(CommonUtils.transformResult(request, newData))
                                } else {
                                    mediator.addSource(e2) { d ->
                                        mediator.value = Resource.success(d)
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code
                        val msg = if (newData.message
                                .isNullOrEmpty()
                        ) newData.error?.message else newData.message
                        val r = if (newData.data == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        // A failed video removal emits failed with the server message, or the
                        // error message when that is empty.
                        mediator.value = Resource.failed(code, msg, d)
                    }
                }
            }
        }
    }

}
