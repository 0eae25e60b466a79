/*
 * A function object that caches non-null member info in the account manager, announces the change
 * on "user_change", and returns its input unchanged.
 */
package app.mine.repo

import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult
import app.account.AccountManager
import app.account.model.AccountEvent
import app.event.UserChangeEvent
import event.EventBus

internal object MemberInfoSaver : (MemberInfoResult.DataBean?) -> MemberInfoResult.DataBean?  {
    override fun invoke(result: MemberInfoResult.DataBean?): MemberInfoResult.DataBean? {
        //缓存用户信息
        if (result != null) {
            AccountManager.updateAccount(result)
            //发送用户信息刷新事件
            EventBus.channel<UserChangeEvent>("user_change").post(UserChangeEvent(AccountEvent.LOGIN, false))
        }
        // Null input is passed through with no side effects.
        return result
    }
}
