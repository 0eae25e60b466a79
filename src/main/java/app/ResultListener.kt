/*
 * Callback that receives a status code together with its data.
 */
package app

interface ResultListener<Data> {
    fun onResult(code: Int, data: Data)
}
