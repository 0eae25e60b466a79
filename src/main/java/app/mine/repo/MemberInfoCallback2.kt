/*
 * Handles the member-info network response: when a success carries data, the cached account is
 * updated and a LOGIN user-change event is posted on "user_change".
 */
package app.mine.repo

import com.seldatra.android.network.ResponseResult
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import app.account.AccountManager
import app.account.model.AccountEvent
import app.event.UserChangeEvent
import app.network.request.BaseResultCallback
import event.EventBus
import java.lang.reflect.Type

class MemberInfoCallback2: BaseResultCallback<MemberInfoResult.DataBean>() {
    override fun getType(): Type = MemberInfoTypeToken().type
    override fun onSuccess(result: ResponseResult<MemberInfoResult.DataBean>?) {
        // A null result or null data does nothing.
        result?.data?.also {
            AccountManager.updateAccount(it)
            //发送用户信息刷新事件
            EventBus.channel<UserChangeEvent>("user_change").post(UserChangeEvent(AccountEvent.LOGIN, false))
        }
    }
    /**
     * Failed responses leave the account untouched and post no event.
     */
    override fun onFailure(result: ResponseResult<MemberInfoResult.DataBean>?) {}
}
