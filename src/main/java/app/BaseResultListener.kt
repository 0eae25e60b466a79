/*
 * Maps result code 1 to onSuccess and every other code to onFailure, which does nothing unless
 * overridden.
 */
package app

abstract class BaseResultListener<Data> : ResultListener<Data> {
    override fun onResult(code: Int, data: Data) {
        if (code == 1) {
            onSuccess(data)
        } else {
            onFailure(data)
        }
    }

    abstract fun onSuccess(data: Data)

    open fun onFailure(data: Data) {

    }
}
