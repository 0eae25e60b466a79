/*
 * Main-thread polling loop for server messages, plus the shared account update that those messages
 * trigger. setPollInterval starts the loop and schedulePoll posts a delayed MSG_POLL.
 * MessagePollHandler fetches the list when the message is delivered, and the fetch's completion
 * calls schedulePoll again. Clearing polling ends the chain at the next schedulePoll; handler,
 * pollIntervalMs and polling are also changed by ActivityLifecycleLogger.
 */
package app.account.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.AppInfo
import app.account.AccountManager
import app.account.LoginCallback
import event.EventBus
import app.event.UserChangeEvent
import app.stat.event.EventBuilder
import app.ui.toast.ToastUtils
import com.seldatra.ilisten.mine.repo.api.result.GetMessageListBean.DataBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 消息拉取
 */
object MessagePoller {
    /**
     * Message code that schedulePoll posts and that both setPollInterval and the lifecycle logger
     * cancel.
     */
    const val MSG_POLL: Int = 8193


    /**
     * Bound to the main looper, so polls are delivered and requests are started on the main
     * thread.
     */
    val handler: Handler by lazy {
        Handler(
            Looper.getMainLooper(),
            MessagePollHandler()
        )
    }
    var pollIntervalMs: Int = 10 * 1000

    var polling: Boolean = false

    fun schedulePoll() {
        if (!polling) {
            return
        }
        handler.sendMessageDelayed(Message().apply {
            what = MSG_POLL
        }, pollIntervalMs.toLong())
    }


    @Synchronized
    fun setPollInterval(intervalMs: Int) {
        // A pending poll is cancelled only when the interval shrinks; 10000 to 2000 drops the
        // 10-second wait and reschedules at 2 seconds, while 2000 to 10000 keeps the pending
        // 2-second poll.
        if (pollIntervalMs > intervalMs && handler.hasMessages(MSG_POLL)) {
            handler.removeMessages(MSG_POLL)
            polling = false
        }
        pollIntervalMs = intervalMs

        // If polling is false here, no chain is running or it was just cancelled, so a new one
        // starts; otherwise the new interval applies from the next schedulePoll.
        if (!polling) {
            polling = true
            schedulePoll()
        }
    }

    /**
     * 刷新状态
     *
     * @param notifyLogin  是否通知登录成功
     * @param vipChanged   vip状态是否变更
     */
    fun applyMemberUpdate(
        item: DataBean,
        notifyLogin: Boolean,
        vipChanged: Boolean
    ) {
        val newToken = item.body?.new_user_token

        // With no new token, the member data is applied to the current session at once.
        if (newToken.isNullOrEmpty()) {
            AccountManager.updateAccount(item.body?.member)

            // 事件更新
            if (notifyLogin) {
                EventBus.get<UserChangeEvent>("user_change")
                    .post(
                        UserChangeEvent(
                            AccountEvent.LOGIN,
                            vipChanged
                        )
                    )
                //添加统计登录
                EventBuilder(AppInfo.application, "login", "1", null)
                    .put("way", "scan")
                    .put("result", "succeed")
                    .put("login_sec", null)
                    .send()
            }

            return
        }

        newToken.let {
            AccountManager.loginWithToken(
                it,
                object : LoginCallback {
                    override fun onSuccess() {
                        // 更新会员信息
                        AccountManager.updateAccount(item.body?.member)

                        // 事件更新
                        if (notifyLogin) {
                            EventBus.get<UserChangeEvent>("user_change")
                                .post(
                                    UserChangeEvent(
                                        AccountEvent.LOGIN,
                                        vipChanged
                                    )
                                )

                            //添加统计登录
                            EventBuilder(AppInfo.application, "login", "1", null)
                                .put("way", "scan")
                                .put("result", "succeed")
                                .put("login_sec", null)
                                .send()
                        }
                    }

                    override fun onFailure(code: Int, errorMsg: String?) {
                        CoroutineScope(Dispatchers.Main)
                            .launch {
                                ToastUtils.show(errorMsg)
                            }
                    }
                }
            )
        }
    }
}
