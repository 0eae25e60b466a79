package app.network.request2.callback

/**
 * Callbacks in this package pass code -1 to onError when no response object exists.
 */
interface ResultCallback<T> {

    /**
     * 请求成功回调
     */
    fun onSuccess(data: T)

    /**
     * 请求失败回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    fun onError(code: Int, message: String?)
}
