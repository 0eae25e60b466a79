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
import com.seldatra.ilisten.mine.repo.api.result.FavoriteVideoListResult
import com.seldatra.ilisten.mine.repo.local.MineDBHelper
import com.seldatra.ilisten.service.IFavoriteService
import app.common.PolicyHolder
import app.misc.Placeholder
import app.mine.bean.PocketItem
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
import app.util.CommonUtils
import app.support.generated.helper.ExtraFieldSetter

object StatusRepo : Placeholder() {
    /**
     * Opened lazily, so the database is not touched until a favorites query first needs this DAO.
     */
    private val favoriteDao: FavoriteAudioDao by lazy {
        MineDBHelper.database.getFavoriteAudioDao()
    }

    private val favoriteVideoDao: VideoFavoriteDao by lazy {
        MineDBHelper.database.getVideoFavoriteDao()
    }

    /**
     * Resolved once through ARouter when the object initializes. The type is nullable because no
     * provider may be registered.
     */
    private var favoriteService: IFavoriteService? =
        ARouter.getInstance().navigation(IFavoriteService::class.java)

    // ********* 音频收藏相关 *********

    fun getFavoriteAudioList(userId: String?, limit: Int = 16, refresh: Boolean = false): LiveData<Resource<Any>> {
        val request = ResourceRequest<Any, Any>()
        request.api = FavoriteAudioListFetcher(null, limit, userId, refresh)
        request.map(FavoriteAudioListMapper.INSTANCE)
        // require throws IllegalArgumentException if both are set. The api/liveApi pair and the
        // local/liveLocal pair are each either-or.
        require(request.api == null || request.liveApi == null) {
            "only ONE of [api] and [liveApi] would be defined"
        }
        require(request.local == null || request.liveLocal == null) {
            "only ONE of [local] and [liveLocal] would be defined"
        }
        val result = MediatorLiveData<Resource<Any>>()
        // The local source is loaded first. Its first value decides whether the network is used at
        // all.
        val localSource = ExtraFieldSetter.loadLocal(null, result, request)
        val apiSource: LiveData<ResponseResult<Any>> = if (request.api != null) {
            liveData {
                // The liveData builder runs this block only while it is observed. A null response
                // returns without emitting, so the observer never gets a network result and the
                // last posted state stays.
                val response = request.api?.invoke() ?: return@liveData
                emit(response)
            }
        } else {
            // With neither api nor liveApi set, this empty MutableLiveData never emits, so only
            // the local path can produce values.
            request.liveApi?.invoke() ?: MutableLiveData()
        }
        // At first only the local source is attached. The observer attaches the network source
        // later, and only if a fetch is needed. The fourth argument, named localData inside the
        // observer, receives apiSource.
        result.addSource(localSource, FavoriteAudioListResultObserver(result, localSource, request, apiSource))
        // Wrapping the mediator in the liveData builder delays attaching its sources until the
        // returned LiveData is observed.
        return liveData { emitSource(result) }
    }

    /**
     * Queries the video favorite DAO with the given userId and limit. The first call opens that
     * DAO.
     */
    fun getFavoriteAudioLocal(userId: String, limit: Int): LiveData<List<VideoFavoriteEntity>> {
        return favoriteVideoDao.getVideoFavorites(userId, limit)
    }

    fun getFavoriteVideoList(pageToken: String?, limit: Int): LiveData<Resource<PocketSummary>> {
        val request = ResourceRequest<FavoriteVideoListResult, PocketSummary>()
        // This lambda runs only when apiSource is observed, and it builds a fresh HttpRequest on
        // each call.
        request.api = {
            val httpRequest = HttpRequest("https://api.app.example", "inner4/ilisten/video:byFavorite")
            httpRequest.addParam("limit", limit)
            httpRequest.addStringParam("page_token", pageToken)
            httpRequest.policy = PolicyHolder.defaultPolicy
            val type = object : TypeToken<ResponseResult<FavoriteVideoListResult>>() {}.type
            SuspendRequester.request(httpRequest, type)
        }
        request.map { input: FavoriteVideoListResult? ->
            val favList = input ?: return@map null
            val summary = PocketSummary()
            // The page token is carried in title, so the caller can pass it back as pageToken to
            // ask for the next page.
            summary.title = favList.page_token
            val items = favList.video_list
            // When video_list is null, summary.items keeps its default and is not set to an empty
            // list.
            if (items != null) {
                val arrayList = ArrayList<PocketItem>()
                for (item in items) {
                    // Entries without video_info are dropped, so the list can be shorter than
                    // video_list, or empty.
                    val videoInfo = item.video_info ?: continue
                    val it = PocketItem()
                    it.name = videoInfo.video_id
                    it.author = videoInfo.video_name
                    videoInfo.video_intro
                    it.cover = videoInfo.video_img
                    // The buy type is shifted down by one: 1→0, 2→1, 3→2. Any other value also
                    // maps to 0, the same as type 1. For example, a video_buy_type of 3 gives
                    // pageCount 2.
                    it.pageCount =
                        when(videoInfo.video_buy_type){
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            else -> 0
                        }
                    // Every item gets a count of 2. The value is not taken from the response.
                    it.count = 2
                    arrayList.add(it)
                }
                summary.items = arrayList
            }
            summary
        }
        // Same either-or rule as in getFavoriteAudioList, checked after the request is fully
        // configured.
        require(request.api == null || request.liveApi == null) {
            "only ONE of [api] and [liveApi] would be defined"
        }
        require(request.local == null || request.liveLocal == null) {
            "only ONE of [local] and [liveLocal] would be defined"
        }
        val result = MediatorLiveData<Resource<PocketSummary>>()
        val localSource = ExtraFieldSetter.loadLocal(null, result, request)
        // Same lazy network source as for audio. A null response emits nothing.
        val apiSource: LiveData<ResponseResult<FavoriteVideoListResult>> = if (request.api != null) {
            liveData {
                val response = request.api?.invoke() ?: return@liveData
                emit(response)
            }
        } else {
            request.liveApi?.invoke() ?: MutableLiveData()
        }
        // Same ordering as for audio: local first, network only if the observer asks for it.
        result.addSource(localSource, FavoriteVideoListResultObserver(result, localSource, request, apiSource))
        return liveData { emitSource(result) }
    }

    // Serves the local data, or the network result when shouldFetch asks for it
    class FavoriteAudioListResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // The local source must be removed before it is added again, because
            // MediatorLiveData.addSource throws IllegalArgumentException when the same LiveData is
            // re-added with a different observer. Removing it here also means the fetch decision
            // is made only once, on the first local value.
            mediator.removeSource(source)
            // AbsentLiveData stands for no local store, so that case always goes to the network.
            // Otherwise shouldFetch decides from the first cached value.
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                // The cache is used as is. Every later local change is posted as success, and the
                // network source is never attached, so its request never starts.
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                // The loading state carries the cached value so stale data can stay on screen. A
                // null cached value posts no loading state at all.
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                // Attaching the network source here is what starts the request.
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        // With no saveResult, the mapped network result is posted directly and
                        // nothing is written locally.
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This local `source` shadows the constructor property, so the
                            // removeSource call below drops this save source and not the local
                            // one.
                            val source = liveData {
                                try {
                                    // Any Exception from saveResult is caught and emitted as false
                                    // instead of propagating out of the coroutine.
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                // The save source is one-shot. It is detached after its first
                                // emission so a later value cannot run this branch again.
                                mediator.removeSource(source)
                                // After the save, toLiveData gives the stored data to read back.
                                // AbsentLiveData means there is none, so the network data itself
                                // is posted.
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    // From here on the stored data is what observers see: each of
                                    // its emissions is posted as success.
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        // The server message is preferred. When it is null or empty, the
                        // exception's message is used instead.
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        // Mapping is tried only when the failed response still carries a payload.
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        // With no mapped data, the cached local value travels with the failure, so
                        // the UI can keep showing it.
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }

    /**
     * Same local-then-network flow as FavoriteAudioListResultObserver: the first local value
     * decides, the cache or the network result is posted, and a failure carries the best data
     * available.
     */
    class FavoriteVideoListResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // Removed before re-adding for the same reason as in FavoriteAudioListResultObserver:
            // re-adding with a different observer would throw.
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This `source` shadows the property, so the removeSource below
                            // detaches only the save source.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as FavoriteAudioListResultObserver. Only the generic types differ per call site.
     */
    class FavoriteResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // Removing before re-adding avoids the IllegalArgumentException from addSource and
            // makes the fetch decision once.
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This `source` shadows the property, so the removeSource below
                            // detaches only the save source.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }


    /**
     * Same flow as FavoriteAudioListResultObserver, with the same ordering rules.
     */
    class FavoriteVideoResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // Removing before re-adding avoids the IllegalArgumentException from addSource and
            // makes the fetch decision once.
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This `source` shadows the property, so the removeSource below
                            // detaches only the save source.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as FavoriteAudioListResultObserver, with the same ordering rules.
     */
    class IsFavoriteResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // Removing before re-adding avoids the IllegalArgumentException from addSource and
            // makes the fetch decision once.
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This `source` shadows the property, so the removeSource below
                            // detaches only the save source.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as FavoriteAudioListResultObserver, with the same ordering rules.
     */
    class UnFavoriteResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // Removing before re-adding avoids the IllegalArgumentException from addSource and
            // makes the fetch decision once.
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This `source` shadows the property, so the removeSource below
                            // detaches only the save source.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as FavoriteAudioListResultObserver, with the same ordering rules.
     */
    class UnFavoriteVideoResultObserver<R, T>(
        private val mediator: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val request: ResourceRequest<R, T>,
        private val localData: LiveData<ResponseResult<R>>,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            // Removing before re-adding avoids the IllegalArgumentException from addSource and
            // makes the fetch decision once.
            mediator.removeSource(source)
            if (source !is AbsentLiveData && !request.shouldFetch(value)) {
                mediator.addSource(source) { newData ->
                    ExtraFieldSetter.postSuccess(newData, "Resource.success(newData)", mediator)
                }
            } else {
                if (value != null) {
                    ExtraFieldSetter.postLoading(value, "Resource.loading(data)", mediator)
                }
                mediator.addSource(localData) { newData ->
                    if (ExtraFieldSetter.isSuccess(mediator, localData, newData, "r")) {
                        if (request.saveResult == null) {
                            ExtraFieldSetter.postResult(
                                request,
                                newData,
                                "Resource.success(\n      \u2026                        )",
                                mediator
                            )
                        } else {
                            // This `source` shadows the property, so the removeSource below
                            // detaches only the save source.
                            val source = liveData {
                                try {
                                    request.saveResult?.invoke(newData)
                                } catch (e: Exception) {
                                    emit(false)
                                    return@liveData
                                }
                                emit(true)
                            }
                            mediator.addSource(source) {
                                mediator.removeSource(source)
                                val e2 = CommonUtils.toLiveData(
                                    request,
                                )
                                if (e2 is AbsentLiveData) {
                                    ExtraFieldSetter.postSuccessResult(
                                        newData,
                                        "r",
                                        request,
                                        newData,
                                        "Resource.success(\n      \u2026                        )",
                                        mediator
                                    )
                                } else {
                                    mediator.addSource(e2) { d ->
                                        ExtraFieldSetter.postSuccess(
                                            d,
                                            "Resource.success(d)",
                                            mediator
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        val code = newData.code()
                        val msg = if (newData.message()
                                .isNullOrEmpty()
                        ) newData.exception.message else newData.message()
                        val r = if (newData.data() == null) null else
                            CommonUtils.transformResult(request, newData)
                        val d = r ?: value
                        ExtraFieldSetter.postFailed(
                            code,
                            msg,
                            d,
                            "Resource.failed(\n       \u2026               } ?: data)",
                            mediator
                        )
                    }
                }
            }
        }
    }

}
