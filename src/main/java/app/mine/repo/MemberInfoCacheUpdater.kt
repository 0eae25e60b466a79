/*
 * Stores fetched member info in the account manager, announces a login-type change on the
 * user_change event channel, and returns the same item unchanged.
 */
package app.mine.repo

import app.account.AccountManager
import app.account.model.AccountEvent
import event.EventBus
import app.event.UserChangeEvent
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult

object MemberInfoCacheUpdater {
    operator fun invoke(item: MemberInfoResult.DataBean?): MemberInfoResult.DataBean? {
        // A null item skips both the account update and the event.
        item?.let {
            AccountManager.updateAccount(it)
            EventBus.channel<UserChangeEvent>("user_change").post(
                UserChangeEvent(AccountEvent.LOGIN, false)
            )
        }
        return item
    }
}
