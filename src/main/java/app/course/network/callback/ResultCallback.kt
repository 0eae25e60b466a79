/*
 * Outcome of one request: either a typed result or an error number with an optional message.
 */
package app.course.network.callback

interface ResultCallback<T> {

    fun onSuccess(result: T)

    fun onError(errNo: Int, errMsg: String?)
}
