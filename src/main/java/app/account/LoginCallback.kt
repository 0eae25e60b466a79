/*
 * Receives a token login's outcome: success, or a failure code and message.
 */
package app.account

interface LoginCallback {

    fun onSuccess()

    fun onFailure(code: Int, message: String?)
}
