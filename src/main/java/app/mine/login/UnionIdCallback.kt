/*
 * Posts the outcome of a union-id request to verifyCodeQuery as a pair: 1001 with the returned
 * string on success, 1002 with the error message on error.
 */
package app.mine.login

import g.a.b.d.i.mine.api.callback.ResultCallback
import com.seldatra.ilisten.mine.viewmodel.LoginViewModel

class UnionIdCallback(val viewModel: LoginViewModel) : ResultCallback<String> {
    override fun onError(code: Int, msg: String?) {
        viewModel.verifyCodeQuery.postValue(Pair(1002, msg))
    }

    override fun onSuccess(data: String) {
        val tokenStr: String? = data as String?
        viewModel.verifyCodeQuery.postValue(Pair(1001, tokenStr))
    }
}
