/*
 * Builds a LiveData of Resource from a small DSL. The setters below store lambdas in a
 * ResourceRequest. localSource and remoteSource turn those lambdas into LiveData. A
 * MediatorLiveData then chains them: it takes one local value, then one remote result, then an
 * optional save, and after the save it reads the local source again. Each source is removed after
 * its first emission, so every step acts on exactly one value.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import com.seldatra.android.framework.viewmodel.AbsentLiveData
import com.seldatra.android.network.ResponseResult

/**
 * 数据加载流程：
 * (1) 本地数据源（localLiveSource / localFetch，都没有时为 AbsentLiveData）先发出一次数据
 * (2) 本地数据源不是 AbsentLiveData 且 [ResourceRequest.filter] 返回 false 时，直接以 success 分发本地数据
 * (3) 否则先以 loading 状态分发已有数据，再请求远程数据（remoteLiveSource / remoteFetch）：
 *   (3.1) 请求成功且没有 saveResult，分发由请求结果转换的数据
 *   (3.2) 请求成功且存在 saveResult，保存后重新从本地数据源分发；本地数据源为 AbsentLiveData 时分发由请求结果转换的数据
 *   (3.3) 请求失败，分发 error，数据优先使用由请求结果转换的数据，否则使用已有数据
 * @param RESULT 接口返回的数据类型
 * @param DATA 返回给View层的数据类型
 */
fun <RESULT, DATA> networkResource(block: ResourceRequest<DATA, RESULT>.() -> Unit): LiveData<Resource<DATA>> {
    // apply runs the DSL block, so api, local, save and the other setters have filled the request
    // fields before any source is built.
    val request = ResourceRequest<DATA, RESULT>().apply(block)
    val merged = MediatorLiveData<Resource<DATA>>()
    // Observers get a loading state with no data before any source emits.
    merged.value = Resource.loading(null)
    val source = request.localSource()
    merged.addSource(source) { data ->
        merged.removeSource(source)
        // A null local value always fetches, so filter only ever sees non-null data.
        val needFetch = source is AbsentLiveData || data == null || request.filter(data)
        if (!needFetch) {
            // Re-adding subscribes afresh. A LiveData that already holds a value delivers it
            // again, so the first value reaches observers as success, and so do later changes.
            merged.addSource(source) { newData -> merged.value = Resource.success(newData) }
            return@addSource
        }
        if (data != null) {
            merged.value = Resource.loading(data)
        }
        val remote = request.remoteSource()
        merged.addSource(remote) { r ->
            merged.removeSource(remote)
            // The mapper runs only on non-null data, failed responses included, so an error can
            // carry mapped data.
            val mapped = r?.data?.let { request.mapper(it) }
            if (r != null && r.isSuccess) {
                val save = request.saveResult
                // A success with null data skips saving and dispatches success(null).
                if (save == null || r.data == null) {
                    merged.value = Resource.success(mapped)
                } else {
                    // The liveData builder runs save in a coroutine once merged observes it.
                    // emit(true) only marks that the save has finished.
                    val saved = liveData<Boolean> {
                        save(r.data)
                        emit(true)
                    }
                    merged.addSource(saved) {
                        merged.removeSource(saved)
                        // localSource builds a new LiveData, so with a local fetch the fetch runs
                        // again and reads what was just saved.
                        val target = request.localSource()
                        if (target is AbsentLiveData) {
                            merged.value = Resource.success(mapped)
                        } else {
                            merged.addSource(target) { d -> merged.value = Resource.success(d) }
                        }
                    }
                }
            } else {
                // With no result at all the code is -1. The data is the mapped result if there is
                // one, else the local value that caused the fetch.
                merged.value = Resource.error(r?.code ?: -1, r?.message, mapped ?: data)
            }
        }
    }
    return merged
}

/**
 * liveLocal takes precedence over local. With neither set, AbsentLiveData makes the caller fetch.
 */
private fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.localSource(): LiveData<DATA?> {
    localLiveSource?.let { return it() }
    val fetch = localFetch ?: return AbsentLiveData.create()
    return liveData { emit(fetch()) }
}

private fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.remoteSource(): LiveData<ResponseResult<RESULT>?> {
    @Suppress("UNCHECKED_CAST")
    remoteLiveSource?.let { return it() as LiveData<ResponseResult<RESULT>?> }
    val fetch = remoteFetch
    // With no api set this emits null, which reaches the error branch with code -1.
    return liveData { emit(fetch?.invoke()) }
}

/** 获取远程数据 */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.api(block: suspend () -> ResponseResult<RESULT>) {
    remoteFetch = block
}

/** 获取远程LiveData数据 */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.liveApi(block: () -> LiveData<ResponseResult<RESULT>>) {
    remoteLiveSource = block
}

/** 获取本地数据 */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.local(block: suspend () -> DATA?) {
    localFetch = block
}

/** 获取本地LiveData数据 */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.liveLocal(block: () -> LiveData<DATA?>) {
    localLiveSource = block
}

/** 本地数据为真时请求远程数据 */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.condition(block: (DATA) -> Boolean) {
    filter = block
}

/** 同 [condition] */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.shouldFetch(block: (DATA) -> Boolean) {
    filter = block
}

/** 保存远程数据到本地 */
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.save(block: suspend (RESULT) -> Unit) {
    saveResult = block
}

/** 结果数据处理 */
@Suppress("UNCHECKED_CAST")
fun <DATA, RESULT> ResourceRequest<DATA, RESULT>.mapping(block: (RESULT) -> DATA?) {
    // The cast lets mapper store a function that returns a nullable DATA.
    mapper = block as (RESULT) -> DATA
}
