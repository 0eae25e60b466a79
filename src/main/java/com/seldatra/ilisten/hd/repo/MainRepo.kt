/*
 * Exposes two LiveData resource streams, a shell count fetched only from a remote GET and a
 * preload config backed by a local cache, each described as a ResourceRequest and passed to load.
 * load checks the request, starts a MediatorLiveData at loading(null) and hangs a
 * PreloadResourceObserver on the local source. On the first local value the observer either keeps
 * forwarding local data or waits for the remote result. That result may be saved first and then
 * re-read locally. The remote call sits inside a liveData builder, so it starts only once the
 * mediator observes it.
 */
package com.seldatra.ilisten.hd.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.reflect.TypeToken
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.hd.repo.api.result.PreloadBeanResult
import com.seldatra.ilisten.hd.repo.api.result.ShellCountResult
import com.seldatra.ilisten.service.IHomePageService
import com.seldatra.ilisten.service.IMemberService
import com.seldatra.ilisten.service.IPlayService

import app.common.PolicyHolder
import app.misc.Placeholder
import app.repository.Resource
import app.repository.ResourceRequest
import app.network.request.HttpRequest
import app.network.request.SuspendRequester
import app.util.CommonUtils
import app.splash.preload.IsNullPredicate
import app.splash.preload.fetchPreload
import app.splash.preload.loadCachedPreload
import app.splash.preload.savePreloadConfig

object MainRepo: Placeholder() {
    val instance: MainRepo
        get() = this
    /**
     * Each service is resolved through ARouter once, when the object is first initialized, and is
     * kept as a nullable value.
     */
    val memberService: IMemberService? = ARouter.getInstance().navigation(IMemberService::class.java)
    val playService: IPlayService? = ARouter.getInstance().navigation(IPlayService::class.java)
    @JvmField
    val homePageService: IHomePageService? = ARouter.getInstance().navigation(IHomePageService::class.java)

    /**
     * Only the remote side is set; the anonymous TypeToken subclass keeps the generic
     * ResponseResult<DataBean> type so Gson can parse into it at runtime.
     */
    fun getShellCount(): LiveData<Resource<ShellCountResult.DataBean>> {
        val builder = ResourceRequest<ShellCountResult.DataBean, ShellCountResult.DataBean>().apply {
            remoteFetch = {
                val req = HttpRequest("https://open.example", "inside/api/v1/inner/bk")
                req.policy = PolicyHolder.defaultPolicy
                SuspendRequester.get(req, object : TypeToken<ResponseResult<ShellCountResult.DataBean>>() {}.type)
            }
        }
        return load(builder)
    }

    /**
     * saveResult writes the fetched config back, so the observer then re-reads it through the
     * local side instead of transforming the response.
     */
    fun getPreload(): LiveData<Resource<PreloadBeanResult.DataBean>> {
        val builder = ResourceRequest<PreloadBeanResult.DataBean, PreloadBeanResult.DataBean>().apply {
            remoteFetch = { fetchPreload() }
            localFetch = { loadCachedPreload() }
            filterLocal(IsNullPredicate)
            saveResult = { savePreloadConfig(it) }
        }
        return load(builder)
    }

    private fun <T> load(builder: ResourceRequest<T, T>): LiveData<Resource<T>> {
        // Throws IllegalArgumentException when a live remote source is set, so remoteFetch is the
        // only remote input load accepts.
        require(builder.remoteLiveSource == null) { "only ONE of [api] and [liveApi] would be defined" }
        require(builder.localFetch == null || builder.localLiveSource == null) {
            "only ONE of [local] and [liveLocal] would be defined"
        }
        val mergedData = MediatorLiveData<Resource<T>>()
        // Observers see a loading state before the local source produces anything.
        mergedData.value = Resource.loading(null)
        val source = CommonUtils.toLiveSource(builder)
        // A null response emits nothing, which leaves mergedData in whatever state it last had.
        val fallbackData: LiveData<ResponseResult<T>> = if (builder.remoteFetch != null) {
            liveData {
                val fetch = builder.remoteFetch ?: return@liveData
                val r = fetch()
                if (r != null) {
                    emit(r)
                }
            }
        } else {
            // An empty MutableLiveData never emits, so its observer never runs.
            builder.remoteLiveSource?.invoke() ?: MutableLiveData()
        }
        mergedData.addSource(source, PreloadResourceObserver(mergedData, source, builder, fallbackData))
        // Wraps the mediator with emitSource, so callers get a builder-backed LiveData rather than
        // the mediator itself.
        return liveData { emitSource(mergedData) }
    }

    /**
     * 数据加载流程：
     * (1) [source] 为本地数据源，其数据通过 [mergedData] 分发给观察者
     * (2) [source] 不是 AbsentLiveData 且 [ResourceRequest.filter] 返回 false 时，直接分发 [source] 的数据
     * (3) 否则先以 loading 状态分发已有数据，再观察请求结果 [fallbackData]：
     *   (3.1) 请求成功且没有 saveResult，分发由请求结果转换的数据
     *   (3.2) 请求成功且存在 saveResult，保存后重新从本地数据源分发；本地数据源为 AbsentLiveData 时分发由请求结果转换的数据
     *   (3.3) 请求失败，分发 failed，数据优先使用由请求结果转换的数据，否则使用已有数据
     */
    private class PreloadResourceObserver<T>(
        private val mergedData: MediatorLiveData<Resource<T>>,
        private val source: LiveData<T>,
        private val builder: ResourceRequest<T, T>,
        private val fallbackData: LiveData<ResponseResult<T>>,
    ) : Observer<T> {
        override fun onChanged(data: T?) {
            // Removing the source first means the fetch decision is made only for the first local
            // value.
            mergedData.removeSource(source)
            // needFetch is false only when the source is real and filter rejects the data; for
            // example, a present cached preload that filter returns false for is served without
            // any request.
            val needFetch = !(source !is AbsentLiveData<*> && !builder.filter(data as T))
            if (needFetch.not()) {
                // Every later local value is forwarded as success.
                mergedData.addSource(source) { newData ->
                    mergedData.value = Resource.success(newData)
                }
                return
            }
            // A null local value is not emitted, so the loading(null) set in load remains.
            if (data != null) {
                // 先使用本地数据
                mergedData.value = Resource.loading(data)
            }

            // Only the first remote result is handled, because the callback removes fallbackData
            // at once.
            mergedData.addSource(fallbackData) { r ->
                mergedData.removeSource(fallbackData)
                if (r.isSuccess()) {
                    if (builder.saveResult != null) {
                        // The save runs inside a coroutine, and emit(true) signals that it has
                        // finished.
                        val dispatch = liveData<Boolean> {
                            builder.saveResult?.invoke(r.data)
                            emit(true)
                        }
                        mergedData.addSource(dispatch) { b ->
                            mergedData.removeSource(dispatch)
                            // The local source is rebuilt after saving so that it reads the newly
                            // stored data.
                            val target = CommonUtils.toLiveSource(builder)
                            if (target is AbsentLiveData<*>) {
                                mergedData.value = Resource.success(CommonUtils.transformResult(builder, r))
                            } else {
                                mergedData.addSource(target) { d ->
                                    mergedData.value = Resource.success(d)
                                }
                            }
                        }
                    } else {
                        mergedData.value = Resource.success(CommonUtils.transformResult(builder, r))
                    }
                } else {
                    val err = r.code
                    // An empty or null message falls back to the error's message.
                    val errReason = if (r.message.isNullOrEmpty()) r.error?.message else r.message
                    // Example: a failure with null data reports the cached value; otherwise the
                    // transformed data is used, and the cached value only if that transform gives
                    // null.
                    val errData: T? = if (r.data == null) {
                        data
                    } else {
                        CommonUtils.transformResult(builder, r) ?: data
                    }
                    mergedData.value = Resource.failed(err, errReason, errData)
                }
            }
        }
    }
}
