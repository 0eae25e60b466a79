/*
 * Holds the callbacks that describe how one resource is fetched remotely or locally, converted
 * from the remote result type to the view data type, filtered and saved. Callers fill in the
 * nullable fetch and save fields, while mapper and filter start as identity and accept-all and can
 * be replaced through mapResult and filterLocal.
 */
package app.repository

import androidx.lifecycle.LiveData
import com.seldatra.android.network.ResponseResult

/**
 * 网络请求资源参数定义
 * @param DATA 返回给View层的数据类型
 * @param RESULT 接口返回的数据类型
 */
open class ResourceRequest<DATA, RESULT> {
    /** 结果数据处理 */
    var mapper: (RESULT) -> DATA = DefaultMapper as (RESULT) -> DATA

    /** 获取远程数据 */
    var remoteFetch: (suspend () -> ResponseResult<RESULT>)? = null

    /** 获取远程LiveData数据 */
    var remoteLiveSource: (() -> LiveData<ResponseResult<RESULT>>)? = null

    /** 获取本地数据 */
    var localFetch: (suspend () -> DATA?)? = null

    /** 获取本地LiveData数据 */
    var localLiveSource: (() -> LiveData<DATA?>)? = null

    /** 保存远程数据到本地 */
    var saveResult: (suspend (RESULT) -> Unit)? = null

    /** 本地结果过滤（默认不过滤） */
    var filter: (DATA) -> Boolean = DefaultFilter

    /** 设置结果数据处理 */
    fun mapResult(block: (RESULT) -> DATA) {
        mapper = block
    }

    /** 设置本地结果过滤 */
    fun filterLocal(block: (DATA) -> Boolean) {
        filter = block
    }

    /** 转换器 */
    object DefaultMapper : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? {
            // Returns its argument unchanged, so the default mapping passes RESULT through as
            // DATA.
            return p1
        }
    }

    /** 本地数据过滤器 */
    object DefaultFilter : (Any?) -> Boolean {
        override fun invoke(p1: Any?): Boolean {
            // Accepts every value, so by default no local result is filtered out.
            return true
        }
    }
}
