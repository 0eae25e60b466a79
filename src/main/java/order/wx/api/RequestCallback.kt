/*
 * Receives either an error code with an optional message, or the parsed data.
 */
package order.wx.api

interface RequestCallback<T> {
    fun onError(code: Int, msg: String?)
    fun onSuccess(data: T)
}
