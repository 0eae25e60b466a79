/*
 * Handles the member-info request started by an auth_vip message. It stores the fetched member
 * data, then posts an AUTH_VIP event on "user_change" saying whether the VIP flag differs from the
 * value captured before the request. Errors only show a toast, launched on the main dispatcher.
 */
package app.account.model

import app.account.AccountManager
import event.EventBus
import app.event.UserChangeEvent
import g.a.b.d.i.mine.api.callback.ResultCallback
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.repo.api.result.MemberInfoResult.DataBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberInfoCallback(private val bMemberIsVip: Boolean) :
    ResultCallback<DataBean> {
    override fun onSuccess(bean: DataBean) {
        AccountManager.updateAccount(bean)

        val bDMemberIsVip = bean.is_vip
        val vipChanged = bMemberIsVip != bDMemberIsVip

        EventBus.get<UserChangeEvent>("user_change")
            .post(
                UserChangeEvent(
                    AccountEvent.AUTH_VIP,
                    vipChanged
                )
            )
    }

    override fun onError(code: Int, msg: String?) {
        CoroutineScope(Dispatchers.Main)
            .launch {
                ToastUtils.show(msg)
            }
    }


}
