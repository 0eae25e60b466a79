/*
 * Two-way outcome: onSuccess with the data, or onError with a code and an optional message.
 */
package g.a.b.d.i.mine.api.callback

interface ResultCallback<T> {
    fun onSuccess(data: T)
    fun onError(code: Int, msg: String?)
}
