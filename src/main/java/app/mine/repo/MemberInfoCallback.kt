/*
 * Adapts network results into the simpler ResultCallback, passing data on success and a code and
 * message on any failure.
 */
package app.mine.repo

import g.a.b.d.i.mine.api.callback.ResultCallback
import app.network.request.BaseResultCallback
import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import java.lang.reflect.Type

//会员信息回调
class MemberInfoCallback(private val callback: ResultCallback<MemberInfoResult.DataBean>) :
    BaseResultCallback<MemberInfoResult.DataBean>() {

    override fun onError(result: ResponseResult<MemberInfoResult.DataBean>?) {
        // A null result reports code -1 and a null message.
        callback.onError(result?.code ?: -1, result?.message)
    }

    override fun onSuccess(result: ResponseResult<MemberInfoResult.DataBean>?) {
        // A delivered response still counts as an error unless isSuccess is true.
        if (result?.isSuccess == true) {
            callback.onSuccess(result.data)
        } else {
            callback.onError(result?.code ?: -1, result?.message)
        }
    }

    /**
     * Gives the parser the full generic response type through a TypeToken subclass.
     */
    override fun type(): Type {
        return MemberInfoTypeToken().type
    }
}
